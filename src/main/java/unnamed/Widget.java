package unnamed;

import unnamed.Bounds;
import geometry.Matrix3;
import geometry.Matrix4;

public class Widget extends TreeNode implements Drawable {

    protected Matrix4 shape;
    protected ColoredItem layout;
    protected ExportJob model;
    protected String label;
    private static final String prefix;

    // XOR-decodes an obfuscated string
    private static String decrypt(char[] array, int key) {
        int i = 0;
        do {
            char c = array[i];
            array[i] = (char)(c ^ (key ^ (i % 7 == 0 ? 0x15 : i % 7 == 1 ? 0x15 : i % 7 == 2 ? 0x6c : i % 7 == 3 ? 0x26 : i % 7 == 4 ? 0x1e : i % 7 == 5 ? 0x6b : 0x23)));
            i++;
        } while (i < array.length);
        return new String(array).intern();
    }

    static {
        prefix = decrypt("\u0000S1r[;,\u0000".toCharArray(), 53);
    }

    @Override
    public String describeStyle() {
        return super.describeStyle() + prefix + Defaults.describe(shape);
    }

    @Override
    public Matrix4 getShape() {
        return shape;
    }

    @Override
    public void setShape(Matrix4 shape) {
        this.shape = shape;
    }

    @Override
    public boolean moveBy(float dx, float dy, float dz, boolean recurse) {
        ensureShape();
        Defaults.translate(shape, dx, dy, dz);
        return true;
    }

    @Override
    public Bounds getBounds() {
        if (shape == null)
            return new Bounds();
        return Defaults.boundsOf(shape);
    }

    @Override
    public Matrix4 createNode(Matrix3 wrapperFactory, ConfigMap maxBounds, boolean breakPageAtNode, boolean clip, boolean recurse, boolean exclude) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean moveByExact(double dx, double dy, double dz, boolean recurse) {
        ensureShape();
        return Drawable.super.moveByExact(dx, dy, dz, recurse);
    }

    private void ensureShape() {
        if (shape == null)
            shape = Defaults.newShape();
    }

    public void setModel(ExportJob link) {
        this.model = link;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLayout(ColoredItem layout) {
        this.layout = layout;
    }

    public String getLabel() {
        return label;
    }

    public ColoredItem getLayout() {
        return getModel().getLayout();
    }

    public ExportJob getModel() {
        return model;
    }
}
