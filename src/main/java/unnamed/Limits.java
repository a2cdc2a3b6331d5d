package unnamed;

/** The radius range a fit may accept; when not enabled any radius is accepted. */
public class Limits {

    private boolean enabled;
    private double min;
    private double max;

    public Limits(boolean enabled, double min, double max) {
        set(enabled, min, max);
    }

    public void set(boolean enabled, double min, double max) {
        this.enabled = enabled;
        this.min = min;
        this.max = max;
    }

    /** The smallest radius accepted: 0 when not enabled. */
    public double min() {
        return enabled ? min : 0.0;
    }

    /** The largest radius accepted: infinity when not enabled. */
    public double max() {
        return enabled ? max : Double.POSITIVE_INFINITY;
    }

    /** The bound a first radius estimate must not pass: the largest radius accepted. */
    public double limit() {
        return max();
    }

    public boolean contains(double radius) {
        return radius >= min() && radius <= max();
    }
}
