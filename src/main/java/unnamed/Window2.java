package unnamed;

/** The spatial window of a job group: a grid of cells around what the views show. */
public class Window2 {
    /** Cells along each side of the window; GlobalFlags saves and loads it with the settings. */
    public static int size = 64;
}
