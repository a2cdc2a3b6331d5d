package unnamed;

import java.text.NumberFormat;
import java.util.Arrays;

/** Kinds of measured values that share a display setting, such as the number of decimals (their level). */
public enum ValueType {
    SCALAR_GENERIC(ValueGroup.NONE, ValueKind.Plain.NUMBER),
    LENGTH_GENERIC(ValueGroup.LENGTH, LengthUnit.METRE),
    PIPE_DIAM(ValueGroup.LENGTH, LengthUnit.METRE);

    private final ValueGroup group;
    private int level = 2;
    private ValueKind unit;

    ValueType(ValueGroup group, ValueKind unit) {
        this.group = group;
        this.unit = unit;
    }

    public ValueGroup getGroup() {
        return group;
    }

    /** The unit values of this type are shown in. */
    public ValueKind getUnit() {
        return unit;
    }

    /** The unit values of this type are kept in: the pivot unit of its quantity. */
    public ValueKind kind() {
        return unit.getValueKind();
    }

    /**
     * Shows values of this type in {@code kind}, if it is one of its group's units; {@code refresh}: the observers of
     * the type hear of it. False when the group has no such unit.
     */
    public boolean selectKind(ValueKind kind, boolean refresh) {
        ValueKind[] kinds = group.getKinds();
        if (kinds == null || !Arrays.asList(kinds).contains(kind)) {
            return false;
        }
        unit = kind;
        if (refresh) {
            ValueRegistry.refresh(this);
        }
        return true;
    }

    /**
     * The value in this type's unit with the type's number of decimals, in the format locale; with {@code suffix}
     * followed by the unit's symbol.
     */
    public String formatLevelText(ScaledValue<ValueKind> value, boolean suffix) {
        NumberFormat format = NumberFormat.getNumberInstance(ValueRegistry.getFormatLocale());
        int digits = ValueRegistry.resolveLevel(this);
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        String text = format.format(value.withUnit(unit).doubleValue());
        return suffix && !unit.toString().isEmpty() ? text + " " + unit : text;
    }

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
