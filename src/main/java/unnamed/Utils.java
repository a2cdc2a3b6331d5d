package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Small list and number helpers. */
public final class Utils {
    private Utils() {
    }

    /** A list (that can be changed) of the items, in their order. */
    public static <T> List<T> listOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
