package unnamed;

/** A region of space that takes samples in or keeps them out of a fit. */
public abstract class Zone {

    public abstract boolean contains(double x, double y, double z);
}
