package unnamed;

/** Told of the points a direction tool picks, through its {@link PointCallback}. */
public interface PointListener {
}
