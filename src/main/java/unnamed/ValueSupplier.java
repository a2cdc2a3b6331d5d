package unnamed;

/**
 * Value supplier for drag and drop operation.
 */
public interface ValueSupplier {

    public Object get();

}
