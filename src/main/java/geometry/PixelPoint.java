package geometry;

/** A pixel of an image: column x, row y. */
public class PixelPoint {
    public final int x;
    public final int y;

    public PixelPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
