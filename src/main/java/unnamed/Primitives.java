package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Point3f;

/**
 * Lines and polylines added to a 3D scene group, with the look the Appearances catalogue gives their style key
 * (the colour passed in unless the style has its own).
 */
public final class Primitives {

    /** The catalogue's style of dotted lines. */
    static final String DOTTED = "dotted";

    private static Appearances appearances;

    private Primitives() {
    }

    /** The appearance catalogue the scene's lines share, made with the settings of the running context. */
    public static synchronized Appearances getAppearances() {
        if (appearances == null) {
            Appearances.applySettings(Context.current());
            appearances = new Appearances();
        }
        return appearances;
    }

    /**
     * Adds the line from (x1, y1, z1) to (x2, y2, z2) to the group.
     * @param name style key in the catalogue
     * @param dotted drawn dotted
     * @param transparency 0 (opaque) to 1
     * @param visible false for a line that is only there to be picked
     * @param highlight drawn as under the pointer
     * @param tag the name of the shape in the scene graph
     */
    public static void drawLine(Group group, double x1, double y1, double z1, double x2, double y2, double z2,
            Color color, String name, boolean dotted, float transparency, boolean visible, Request request,
            boolean pickable, boolean highlight, String tag) {
        final LineArray line = new LineArray(2, LineArray.COORDINATES);
        line.setCoordinate(0, new Point3f((float) x1, (float) y1, (float) z1));
        line.setCoordinate(1, new Point3f((float) x2, (float) y2, (float) z2));
        add(group, line, color, name, dotted, transparency, visible, request, pickable, highlight, tag);
    }

    /**
     * Adds the polyline through the points to the group, back to the first point when {@code closed}.
     * @see #drawLine
     */
    public static void drawPolyline(Group group, List<Bounds> points, Color color, String name, boolean closed,
            boolean visible, Request request, boolean pickable, boolean highlight, String tag) {
        final int count = points.size() + (closed ? 1 : 0);
        final LineStripArray strip = new LineStripArray(count, LineStripArray.COORDINATES, new int[] {count});
        for (int i = 0; i < count; i++) {
            strip.setCoordinate(i, points.get(i % points.size()));
        }
        add(group, strip, color, name, false, 0f, visible, request, pickable, highlight, tag);
    }

    private static void add(Group group, Geometry geometry, Color color, String name, boolean dotted,
            float transparency, boolean visible, Request request, boolean pickable, boolean highlight, String tag) {
        final SelectionState state = highlight ? SelectionState.HOVERED : SelectionState.UNSELECTED;
        Appearance appearance = getAppearances().getAppearance(state, name, dotted ? DOTTED : "", "", color,
                request, false);
        if (transparency > 0f || !visible) {
            appearance = (Appearance) appearance.cloneNodeComponent(true);
            if (transparency > 0f) {
                appearance.setTransparencyAttributes(
                        new TransparencyAttributes(TransparencyAttributes.NICEST, transparency));
            }
            if (!visible) {
                final RenderingAttributes hidden = new RenderingAttributes();
                hidden.setVisible(false);
                appearance.setRenderingAttributes(hidden);
            }
        }
        final Shape3D shape = new Shape3D(geometry, appearance);
        shape.setPickable(pickable);
        shape.setName(tag);
        group.addChild(shape);
    }
}
