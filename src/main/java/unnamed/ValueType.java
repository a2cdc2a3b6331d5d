package unnamed;

/** Kinds of measured values that share a display setting, such as the number of decimals (their level). */
public enum ValueType {
    SCALAR_GENERIC,
    PIPE_DIAM;

    private int level = 2;
    private LengthUnit unit = LengthUnit.METRE;

    public int getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    /** Sets the unit values of this type are shown in; {@code refresh}: the open displays are redrawn. */
    public void applyUnit(LengthUnit unit, boolean refresh) {
        this.unit = unit;
        if (refresh && Context.current() != null) {
            Context.current().refreshUi();
        }
    }
}
