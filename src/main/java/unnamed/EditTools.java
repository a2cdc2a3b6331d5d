package unnamed;

import geometry.DoublePoint;
import geometry.Vector32;

/** Helpers of the edit tools of the 3D views. */
public final class EditTools {

    private EditTools() {
    }

    /**
     * How far a handle dragged on screen from (startX, startY) to (x, y) has moved from the centre, as the ratio of
     * its new to its old distance from the centre on screen; the points are in the coordinates of {@code cs}.
     * 0 when the handle lies on the centre.
     */
    public static double dragRatio(int startX, int startY, int x, int y, Request view, Vector32 handle,
            Vector32 centre, Config2 cs) {
        DoublePoint h = view.toScreen(UserSession.toWorld(handle, cs));
        DoublePoint c = view.toScreen(UserSession.toWorld(centre, cs));
        double before = h.distance(c);
        if (before == 0.0) {
            return 0.0;
        }
        return Math.hypot(h.x + x - startX - c.x, h.y + y - startY - c.y) / before;
    }
}
