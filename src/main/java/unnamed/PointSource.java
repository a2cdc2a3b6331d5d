package unnamed;

/** An item whose samples a shape search reads: a data index of the scan, or a spatial hash of prepared samples. */
public interface PointSource {
}
