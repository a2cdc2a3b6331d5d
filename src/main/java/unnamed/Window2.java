package unnamed;

/** The spatial window of a job group: a grid of cells around what the views show. */
public class Window2 {
    /** Cells along each side of the window; GlobalFlags saves and loads it with the settings. */
    public static int size = 64;

    private double cellSize = 1;

    /** The side of a cell, in metres. */
    public double getCellSize() {
        return cellSize;
    }
}
