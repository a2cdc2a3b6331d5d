package unnamed;

/** Emptiness test of any iterable (a collection, or a path with its name elements). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Iterable<?> items) {
        return items == null || !items.iterator().hasNext();
    }
}
