package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.function.Consumer;

import Config3.Color3;
import unnamed.PointStyle;
import Config3.Vector4;
import org.apache.poi.util.NotImplemented;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.Shape3D;

/**
 * Node holding a single shape drawn with a shader appearance.
 */
public class PointCloudNode extends BranchGroup {
    private static final float DEFAULT_POINT_SIZE = 1f;
    private static final boolean DEFAULT_FLAG = false;

    protected static final PointAttributes attributesA;
    protected static final PointAttributes attributesB;
    protected static final PointAttributes attributesC;
    protected static final PointAttributes defaultAttributes;

    // 1/PI in float precision
    protected static final double INV_PI = 0.31830987334251404;

    private static final String internalKey;
    private static final String auxiliaryKey;
    public static final String exportedKey;

    @NotImplemented
    @Deprecated
    public static final String legacyKey;
    @NotImplemented
    @Deprecated
    public static final String legacyAuxiliaryKey;

    public static final String sharedKey;
    public static final String sharedAuxiliaryKey;
    public static final String sharedExtraKey;

    private ShaderAppearance appearance = createAppearance();

    private int pointCount = 0;
    public int getPointCount() {
        return pointCount;
    }
    private Bounds pointSet = null;
    private Shape3D shape;
    private ScheduledFuture<?> pendingTask;

    private boolean enabled;

    private ShaderUniform sizeUniform;
    private Vector4 lastPosition;

    private ShaderUniform spreadUniform;
    private ShaderUniform alphaUniform;
    private ShaderUniform brightnessUniform;
    private ShaderUniform contrastUniform;
    private ShaderUniform countUniform;
    private ShaderUniform densityUniform;
    private ShaderUniform colorUniform;

    private static ShaderHelper shaderHelper;
    private static final String[] decodedStrings;

    static {
        String[] strings = new String[29];
        int count = 0;
        String data = "\u0010\u0014=-,\u000eJ\u0007:!6+\u0001]>\u00127)1\u0006W\u0007\u000c\u0010\u0017:)\u000e\u0000J\u001a\u000f:60\u0010\u0003\u0014:7*,U\u001c\u000e7w;\u0017M\u0001\u001a\u0011\u0003\u0014:7*,U\u001c\u000e7w2\n^\u0012\u0018*\u0009\u0003\u0014:7*<P\u0009\u001e\u0007\u001c\u000b2:7\u001b@\u0011\u0003\u0014:7*,U\u001c\u000e7w-\u0007X\u0001\u001e7\u0016\u0010\u0014=-,\u000eJ\u0007:!6+\u0001]>\u00127)1\u0006W\u0007\u0013\u0003\u0014:7*,U\u001c\u000e7w7\u0001M\u0016\u0009=82\n\u0003\u0014:7*,U\u001c\u000e7\u0009\u0017\u001e#-6;\\\u0000\u000f\u0007\u0017\u001e=*7\u001b@\u0014\u0003\u0014:7*,U\u001c\u000e7w2\n^\u0012\u0018*\u0018+\u0017\u000c\u0000\u0016<6*\u0007i\u001c\u0012=--\u0013\u0003\u0014:7*,U\u001c\u000e7w;\u0017I\u001c\u0009'<:\u0014\u0003\u0014:7*,U\u001c\u000e7w-\u0007X\u0001\u001e7\u0018+\u0017\n\u0010\u0014?6,-X\u001d\u001f \u0013\\\u0008;8:\nK\u0000T#67\u0001M\u0010\u0017<,:\u0009\u0003\u0014:7*<P\u0009\u001e\u0007\u001c\u000b2:7\u001b@\u0009\u001b\u0012412\u0006^\u001b\u000f\n\u0010\u0014?6,<M\n\u00176\n\u0011\u0009:>6\u001bW\u0016\u0008 \u000e\u0003\u0014:7*=\\\u001d\u001f6+7\u0001^\u000b\u0010\u0017:)\u001b\u0001X\u0011\u00176=\u0014\u0003\u0014:7*,U\u001c\u000e7w?\u001aA\u001a\u0017:8,\u0016\u0007\u0017\u001e=*7\u001b@";
        int dataLength = data.length();
        int partLength = 22;
        int pos = -1;
        int key = 103;
        boolean lastBlock = false;
        // per-position masks combined with the block key
        final int[] masks = {20, 28, 52, 62, 57, 8, 94};
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ masks[j % 7]));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += partLength) < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\n\u0001+65\u0001\u000b\u001f\u001d8'\u0007\rR\u001d\u001874";
            dataLength = data.length();
            partLength = 6;
            pos = -1;
            key = 109;
            lastBlock = true;
        }
        decodedStrings = strings;

        internalKey = decodedStrings[8];
        sharedExtraKey = decodedStrings[2];
        sharedKey = decodedStrings[6];
        exportedKey = decodedStrings[14];
        legacyAuxiliaryKey = decodedStrings[12];
        legacyKey = decodedStrings[3];
        auxiliaryKey = decodedStrings[25];
        sharedAuxiliaryKey = decodedStrings[15];

        attributesA = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_FLAG);
        attributesB = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_FLAG);
        attributesC = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_FLAG);
        defaultAttributes = new PointAttributes(DEFAULT_POINT_SIZE, DEFAULT_FLAG);

        defaultAttributes.setCapability(1);
        defaultAttributes.setCapability(3);

        Consumer<Context> listener = PointCloudNode::applyRenderSettings;
        Context.register(listener, new ProgressState(decodedStrings[23]));
        shaderHelper = ShaderHelper.load(decodedStrings[17]);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        shaderHelper.setUniform(appearance, decodedStrings[20], this.enabled ? 1f : 0f);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Bounds getPointSet() {
        return pointSet;
    }

    @Override
    public void detach() {
        super.detach();
        if (pendingTask != null) pendingTask.cancel(false);
    }

    private static ShaderAppearance createAppearance() {
        ShaderAppearance appearance = shaderHelper.createAppearance((Canvas3D) null);
        appearance.setPointAttributes(defaultAttributes);
        return appearance;
    }

    public PointCloudNode() {
        super();
        setPickable(false);
        setCapability(17);
        setUserData(decodedStrings[9]);
        sizeUniform = shaderHelper.createUniform(appearance, decodedStrings[4], Float.class);
        colorUniform = shaderHelper.createUniform(appearance, decodedStrings[21], PointStyle.class);
        spreadUniform = shaderHelper.createUniform(appearance, decodedStrings[27], Float.class);
        SharedStrings.getValues();
        alphaUniform = shaderHelper.createUniform(appearance, decodedStrings[19], Float.class);
        brightnessUniform = shaderHelper.createUniform(appearance, decodedStrings[22], Float.class);
        contrastUniform = shaderHelper.createUniform(appearance, decodedStrings[0], Float.class);
        countUniform = shaderHelper.createUniform(appearance, decodedStrings[16], Integer.class);
        densityUniform = shaderHelper.createUniform(appearance, decodedStrings[26], Float.class);

        shaderHelper.setUniform(appearance, decodedStrings[5], 1f);
        shaderHelper.setUniform(appearance, decodedStrings[7], 1f);
        shaderHelper.setUniform(appearance, decodedStrings[11], 1f);

        shape = new Shape3D();
        shape.setCapability(13);
        shape.setCapability(15);
        shape.setAppearance(appearance);
        this.addChild(shape);

        if (OwnedObservable.getCache() == null) {
            String[] result = new String[4];
            SharedStrings.setValues(result);
        }
    }

    /**
     * Passes the position to the shader when it is missing or above the last position.
     */
    public boolean updatePosition(Color3 position) {
        boolean grow = isAbove(position, lastPosition);
        if (position == null || grow) {
            final Vector4 vector = position == null ? new Vector4() : new Vector4(position.x, position.y, position.z, 0f);
            shaderHelper.setUniform(appearance, decodedStrings[24], position == null ? 0f : 1f);
            shaderHelper.setUniform(appearance, decodedStrings[1], vector);
            lastPosition = position == null ? null : vector;
        }
        return grow;
    }

    private static boolean isAbove(Color3 position, Vector4 lastPosition) {
        return position != null && (lastPosition == null || position.getY() > lastPosition.getY());
    }

    public PointCloudNode(final /* Nullable */ ShapeData shapeData, boolean enabled) {
        this();
        this.enabled = enabled;
        pointSet = new Bounds();
        if (shapeData != null) {
            pointSet.setExtent(shapeData.extent);
        }
        setShapeData(shapeData);
        setDepthTest(false);
    }

    public void setShapeData(final /* Nullable */ ShapeData shapeData) {
        String shapeName = shapeData != null ? shapeData.getName() : null;
        pointCount = shapeData != null ? shapeData.pointCount : 0;

        shape.setAppearance(appearance);
        Geometry geometry = shapeData != null ? shapeData.geometry : null;
        if (geometry != null) {
            if (shape.getGeometry() != geometry) {
                shape.setGeometry(geometry);
            }
            shape.setUserData(shapeName);
        }
    }

    public PointCloudNode(final List<Sample> samples, /* @Nullable */ UserSession userSession) {
        this();
        pointSet = new Bounds();
        if (!(samples == null || samples.isEmpty())) {
            pointSet.addSamples(samples);
            loadPoints(samples, userSession);
        }
    }

    private void loadPoints(final List<Sample> samples, UserSession mask) {
        if (Checks.isEmpty(samples)) {
            return;
        }

        SizedItem type = SizedItem.DEFAULT;
        ShapeData shapeData = new ShapeData(samples.stream(), samples.size(), type, false, false, 10);

        if (shapeData.isValid()) {
            setShapeData(shapeData);
        }
    }

    public void setAppearance(Appearance appearance) {
        if (shape != null) {
            shape.setAppearance(appearance);
        }
    }

    public static void applyRenderSettings(Context parameters) {
        boolean aliasing = defaultAttributes.getPointAntialiasingEnable();
        setPointStyle(parameters.getPointSize(), aliasing);
    }

    public static void setPointStyle(float size, boolean aliasing) {
        setPointSize(size);
        setPointAntialiasing(aliasing);
    }

    public static void setPointSize(final float size) {
        defaultAttributes.setPointSize(size);
    }

    public static void setPointAntialiasing(final boolean aliasing) {
        defaultAttributes.setPointAntialiasingEnable(aliasing);
    }

    public static boolean isPointAntialiasing() {
        return defaultAttributes.getPointAntialiasingEnable();
    }

    public static PointAttributes getPointAttributes() {
        return defaultAttributes;
    }

    public void updateState(float markerSize, boolean overscanEnabled, double overscanLimit, Color3 eyePosition, ConfigMap settings) {
    }

    public void setParameters(PointStyle style, float opacity, float spread, float brightness, float contrast, int tableLines) {
        colorUniform.set(style);
        alphaUniform.set(opacity);
        spreadUniform.set(spread);
        brightnessUniform.set(brightness);
        contrastUniform.set(contrast);
        countUniform.set(tableLines);
    }

    public void setDensity(double density) {
        densityUniform.set((float) density);
    }

    public void setSpread(float value) {
        if (sizeUniform == null) {
            sizeUniform = shaderHelper.createUniform(appearance, decodedStrings[18], Float.class);
        }
        sizeUniform.set(value);
    }

    public void setSmooth(boolean smooth) {
        shaderHelper.setUniform(appearance, decodedStrings[13], smooth ? 1f : 0f);
    }

    public void reset() {
        shaderHelper.reset(appearance);
    }

    public void setFlatShading(boolean flat) {
        shaderHelper.setUniform(appearance, decodedStrings[28], flat ? 1f : 0f);
    }

    public void setDepthTest(boolean test) {
        shaderHelper.setUniform(appearance, decodedStrings[10], Boolean.valueOf(test));
    }
}
