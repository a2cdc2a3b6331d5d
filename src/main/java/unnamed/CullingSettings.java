package unnamed;

/**
 * How the scene views' walks test tiles against the camera: the margin around the view that still counts as in sight
 * (a fraction of the view), the distance the frustum's apex goes back behind the eye, and whether the frustum is a
 * cone around the view direction (tested by the tangent of the angle) instead of the view's rectangle.
 */
public final class CullingSettings {
    private static volatile double overlap;
    private static volatile double goBehind;
    private static volatile boolean byTan;

    private CullingSettings() {
    }

    public static double getOverlap() {
        return overlap;
    }

    public static void setOverlap(double value) {
        overlap = value;
    }

    public static double getGoBehind() {
        return goBehind;
    }

    public static void setGoBehind(double value) {
        goBehind = value;
    }

    public static boolean isByTan() {
        return byTan;
    }

    public static void setByTan(boolean value) {
        byTan = value;
    }
}
