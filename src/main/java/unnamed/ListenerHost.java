package unnamed;

/** Holds the size, in pixels, of the drag handles drawn on selected faces. */
public final class ListenerHost {

    private static final ListenerHost INSTANCE = new ListenerHost();

    private ListenerHost() {
    }

    public static ListenerHost getInstance() {
        return INSTANCE;
    }

    public double getHandleSize() {
        return Appearances.sizeLarge;
    }
}
