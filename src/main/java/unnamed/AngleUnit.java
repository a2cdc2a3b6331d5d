package unnamed;

/** Units of angle, each with its size in radians. */
public enum AngleUnit implements ScaledValue.Unit {
    RADIAN("rad", 1.0),
    DEGREE("°", Math.PI / 180.0);

    private final String symbol;
    private final double scale;

    AngleUnit(String symbol, double scale) {
        this.symbol = symbol;
        this.scale = scale;
    }

    @Override
    public double getScale() {
        return scale;
    }

    @Override
    public QuantityKind getKind() {
        return QuantityKind.ANGLE;
    }

    /**
     * Reads an angle: a number, optionally followed by a unit symbol ("90", "1.57 rad"). Without a symbol the number
     * is taken in this unit; with {@code convert} the angle is given in this unit, else in the one written. Null when
     * the text is no number.
     */
    public ScaledValue<AngleUnit> parse(String text, boolean convert) {
        if (text == null) {
            return null;
        }
        String s = text.trim().replace(',', '.');
        AngleUnit written = this;
        for (AngleUnit u : values()) {
            if (s.endsWith(u.symbol)) {
                written = u;
                s = s.substring(0, s.length() - u.symbol.length()).trim();
                break;
            }
        }
        try {
            ScaledValue<AngleUnit> value = new ScaledValue<>(written, Double.parseDouble(s));
            return convert ? value.convertTo(this) : value;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return symbol;
    }
}
