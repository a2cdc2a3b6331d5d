package unnamed;

import java.awt.Color;
import java.util.List;

import org.jogamp.java3d.Group;

/** Draws a face's outline in the colour its selection state and colour key give. */
public final class PolylineDrawer {

    private PolylineDrawer() {
    }

    /** Polylines.draw with the colour worked out from {@code selection} (Document2.getColorIndex) and {@code key}. */
    public static void draw(Group group, List<Bounds> points, int selection, String key, boolean closed,
            boolean dotted, float transparency, boolean hidden, Request request, boolean pickable,
            boolean highlight, String tag) {
        if (points == null || points.size() < 2) {
            return;
        }
        Color color = Request.colorFor(SelectionState.UNSELECTED, key, selection, null, request);
        Polylines.draw(group, points, color, key, closed, dotted, transparency, hidden, request, pickable, highlight,
                tag);
    }
}
