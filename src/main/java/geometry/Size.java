package geometry;

/** A width (x) and height (y) in pixels. */
public class Size {

    public final int x;
    public final int y;

    public Size(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
