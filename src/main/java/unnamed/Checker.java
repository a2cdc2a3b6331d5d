package unnamed;

/** Checks a placed face's measured edge lengths against its nominal size. */
public final class Checker {

    private Checker() {
    }

    /**
     * Whether the two measured edges match width and height (in either order) within the tolerance; when
     * {@code deviation} is given it receives the larger difference of the matching order.
     */
    public static boolean matches(double width, double height, double firstEdge, double secondEdge,
            double tolerance, double[] deviation) {
        double straight = Math.max(Math.abs(firstEdge - width), Math.abs(secondEdge - height));
        double crossed = Math.max(Math.abs(firstEdge - height), Math.abs(secondEdge - width));
        double best = Math.min(straight, crossed);
        if (deviation != null && deviation.length > 0) {
            deviation[0] = best;
        }
        return best <= tolerance;
    }
}
