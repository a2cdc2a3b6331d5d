package unnamed;

/** Units of volume, each with its size in cubic metres; {@link #PIVOT} is the unit the program computes in. */
public enum VolumeUnit implements ScaledValue.Unit {
    METRE3("m³", 1.0);

    public static final VolumeUnit PIVOT = METRE3;

    private final String symbol;
    private final double scale;

    VolumeUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public QuantityKind getKind() {
        return QuantityKind.VOLUME;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
