package unnamed;

/** How much the scene views' walks grow a tile's bounding box (a fraction of its size) before they test it against the camera. */
public final class Inflation {
    private static volatile double inflate;

    private Inflation() {
    }

    public static double getInflate() {
        return inflate;
    }

    public static void setInflate(double value) {
        inflate = value;
    }
}
