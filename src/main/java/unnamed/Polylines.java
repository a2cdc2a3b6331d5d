package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Group;

/** Outlines of faces in the 3D scene: one line shape per segment, so that each segment can be picked on its own. */
public final class Polylines {

    private Polylines() {
    }

    /**
     * Adds the line through the points to the group, back to the first point when {@code closed}.
     * @param hidden true for a line that is only there to be picked
     * @see Primitives#drawLine
     */
    public static void draw(Group group, List<Bounds> points, Color color, String name, boolean closed,
            boolean dotted, float transparency, boolean hidden, Request request, boolean pickable, boolean highlight,
            String tag) {
        int count = points.size();
        int segments = closed ? count : count - 1;
        for (int i = 0; i < segments; i++) {
            Bounds a = points.get(i);
            Bounds b = points.get((i + 1) % count);
            Primitives.drawLine(group, a.x, a.y, a.z, b.x, b.y, b.z, color, name, dotted, transparency, !hidden,
                    request, pickable, highlight, tag);
        }
    }
}
