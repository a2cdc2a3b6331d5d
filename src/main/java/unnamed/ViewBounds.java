package unnamed;

/** The part of a view that a scene fills, in fractions of the view's width and height from its top left corner. */
public class ViewBounds {
    /** The whole view. */
    public static final ViewBounds FULL = new ViewBounds(0, 0, 1, 1);

    final double x;
    final double y;
    final double width;
    final double height;

    public ViewBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
