package unnamed;

/** Units of length, each with its size in metres; {@link #PIVOT} is the unit the program computes in. */
public enum LengthUnit implements ValueKind {
    METRE("m", 1.0),
    DECIMETER("dm", 0.1),
    CENTIMETER("cm", 0.01),
    MILLIMETER("mm", 0.001),
    INCH("in", 0.0254);

    public static final LengthUnit PIVOT = METRE;

    private final String symbol;
    private final double scale;

    LengthUnit(String symbol, double scale) {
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
        return PIVOT;
    }

    @Override
    public String toString() {
        return symbol;
    }

    /**
     * Reads a number, optionally followed by a unit symbol ("12.5", "3 cm"); with a symbol the value is
     * converted to metres. Returns null when the text is no number.
     */
    public static Double parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim().replace(',', '.');
        double factor = 1.0;
        // the two-letter symbols come before "m"
        LengthUnit[] units = values();
        for (int i = units.length - 1; i >= 0; i--) {
            LengthUnit u = units[i];
            if (s.endsWith(u.symbol)) {
                factor = u.scale;
                s = s.substring(0, s.length() - u.symbol.length()).trim();
                break;
            }
        }
        try {
            return Double.parseDouble(s) * factor;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
