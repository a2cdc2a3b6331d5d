package unnamed;

/** Imperial units of length, each with its size in metres; {@link #PIVOT} is the one of them values start from. */
public enum AltLengthUnit implements ValueKind {
    FOOT("ft", 0.3048),
    YARD("yd", 0.9144),
    MILE("mi", 1609.344);

    public static final AltLengthUnit PIVOT = FOOT;

    private final String symbol;
    private final double scale;

    AltLengthUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    /** Metres per unit. */
    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public QuantityKind getKind() {
        return QuantityKind.LENGTH;
    }

    @Override
    public ValueType getDefaultType() {
        return ValueType.LENGTH_GENERIC;
    }

    @Override
    public ValueKind getValueKind() {
        return LengthUnit.PIVOT;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
