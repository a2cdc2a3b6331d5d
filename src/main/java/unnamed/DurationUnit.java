package unnamed;

/** Units of time, each with its length in seconds; times are counted in milliseconds. */
public enum DurationUnit implements ScaledValue.Unit {
    MILLISECONDS("ms", 0.001),
    SECONDS("s", 1.0),
    MINUTES("min", 60.0),
    HOURS("h", 3600.0),
    DAY("d", 86400.0);

    private final String symbol;
    private final double scale;

    DurationUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public QuantityKind getKind() {
        return QuantityKind.TIME;
    }

    /** The duration of {@code value} units in milliseconds. */
    public static double convert(double value, DurationUnit unit) {
        return value * unit.scale * 1000.0;
    }

    /** The duration of {@code value} units in milliseconds. */
    public static double toBase(double value, DurationUnit unit) {
        return convert(value, unit);
    }

    @Override
    public String toString() {
        return symbol;
    }
}
