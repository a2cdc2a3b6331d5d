package unnamed;

import java.util.Objects;

/** A closed range of values, from min to max. */
public class Range {
    private final double min;
    private final double max;

    public Range(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public Range(Range range) {
        this(range.min, range.max);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Range r && r.min == min && r.max == max;
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }
}
