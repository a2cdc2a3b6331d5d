package unnamed;

/** Units of area, each with its size in square metres; {@link #PIVOT} is the unit the program computes in. */
public enum AreaUnit implements ScaledValue.Unit {
    METRE2("m²", 1.0);

    public static final AreaUnit PIVOT = METRE2;

    private final String symbol;
    private final double scale;

    AreaUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public QuantityKind getKind() {
        return QuantityKind.SURFACE;
    }

    @Override
    public String toString() {
        return symbol;
    }
}
