package unnamed;

import java.util.Collection;
import java.util.function.Function;

/** Small helpers over lists. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The start value plus the value of each element. */
    public static <T> Integer sum(Collection<? extends T> items, Function<? super T, Integer> value, Integer start) {
        int sum = start;
        for (T item : items) {
            sum += value.apply(item);
        }
        return sum;
    }
}
