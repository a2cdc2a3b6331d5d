package unnamed;

/** An item that holds memory of a known size (a loaded point set, a texture), which a size-bounded cache can release. */
public interface SizedItem {

    /** An item that holds nothing: size 0, nothing to release. */
    SizedItem DEFAULT = new SizedItem() {
        @Override
        public int getSize() {
            return 0;
        }

        @Override
        public void release() {
        }
    };

    /** The memory the item holds, in bytes. */
    int getSize();

    /** Frees what the item holds; it may be loaded again later. */
    void release();

    /** Whether the item still holds data to release (a cache releases only such items). */
    default boolean isPending() {
        return true;
    }

    /** Frees the item for good. */
    default void dispose() {
        release();
    }
}
