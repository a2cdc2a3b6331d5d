package unnamed;

import java.util.function.Predicate;

/**
 * Scores bounds for level-of-detail loading by their size seen from a view's eye: their extent over their distance,
 * in pixels at the view's focal length. Bounds around the eye get the highest score.
 */
public class Evaluator2 {
    private final String name;
    private final double x;
    private final double y;
    private final double z;
    private final double focalPixels;

    public Evaluator2(String name, double x, double y, double z, double focalPixels) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.focalPixels = focalPixels;
    }

    public String getName() {
        return name;
    }

    /** The size in pixels of the bounds seen from the eye; size is their extent, or their diagonal when below 0. */
    public int score(Bounds bounds, double size) {
        double extent = size >= 0 ? size : bounds.getDiagonal();
        double distance = bounds.distanceTo(x, y, z);
        if (distance <= 0) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.min(Integer.MAX_VALUE, extent * focalPixels / distance);
    }

    /** Whether the bounds are in the view (the filter, when there is one) and score more than minScore. */
    public boolean fits(Bounds bounds, Predicate<Bounds> filter, int minScore) {
        return Bounds.isValid(bounds) && (filter == null || filter.test(bounds)) && score(bounds, -1.0) > minScore;
    }
}
