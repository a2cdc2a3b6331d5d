package content;

/**
 * A holder of a loaded resource (an image, a texture, a stream): handles are attached to it and kept while it
 * holds them. The factories make plain holders, told apart by identity and named by their key.
 */
public interface Future2<T> {
    /** A holder named by the key (a path, a number, an owning object). */
    static <T> Future2<T> of(Object key) {
        return new Future2<T>() {
            @Override
            public String toString() {
                return "Future2[" + key + "]";
            }

            @Override
            public boolean isReady(Listener<? extends T> source) {
                return true;
            }
        };
    }

    static <T> Future2<T> create(Object key) {
        return of(key);
    }

    static <T> Future2<T> create() {
        return of(null);
    }

    /** A holder for a one-off load with default handling. */
    static <T> Future2<T> defaults() {
        return of("defaults");
    }

    /** Told by a watched source that it changed; true when the holder is ready. */
    boolean isReady(Listener<? extends T> source);
}
