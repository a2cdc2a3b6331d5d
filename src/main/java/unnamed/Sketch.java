package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

/** A line drawn in the project through its points (closed when it has more than two): points, length and line style. */
public class Sketch extends Document2 implements Component2 {
    private Color lineColor = Color.GREEN;
    private float lineWidth = 1f;
    private String layer;

    public Sketch(Context ctx, Config2 config) {
        super(ctx, config);
    }

    public void setPoints(List<? extends Tuple3d> list) {
        points.clear();
        for (Tuple3d p : list) {
            points.add(new Bounds(p));
        }
    }

    /** The points in order; a closed sketch ends with its first point again unless {@code open}. */
    public List<Bounds> getPoints(boolean open) {
        List<Bounds> list = new ArrayList<>(points);
        if (!open && isClosed()) {
            list.add(points.get(0));
        }
        return list;
    }

    /** The length along the points, the closing side included. */
    public double getLength() {
        List<Bounds> list = getPoints(false);
        double length = 0;
        for (int i = 1; i < list.size(); i++) {
            length += VectorMath.distance(list.get(i - 1), list.get(i));
        }
        return length;
    }

    /** The line colour. */
    public Color getLeft() {
        return lineColor;
    }

    /** The line width in pixels. */
    public float getTop() {
        return lineWidth;
    }

    /** The layer the sketch is drawn in, null for the default one. */
    public String getRight() {
        return layer;
    }

    /**
     * Makes the sketch one of the context's, with the line style given, and announces it as a new item (filed under
     * {@code folder} when given).
     */
    public void attach(Context ctx, ExportJob folder, Color color, float width, String layer, boolean notify) {
        this.context = ctx;
        this.lineColor = color;
        this.lineWidth = width;
        this.layer = layer;
        if (folder != null) {
            folder.getItem().add(this);
        }
        if (notify && ctx != null) {
            ctx.fireEvent(EventType.CREATE_ITEM, this);
        }
    }
}
