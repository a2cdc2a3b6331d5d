package unnamed;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

/** A quantity whose value types share the units they can be shown in; NONE holds the plain numbers. */
public enum ValueGroup {
    NONE(null),
    LENGTH(new ValueKind[] {
            LengthUnit.METRE, LengthUnit.DECIMETER, LengthUnit.CENTIMETER, LengthUnit.MILLIMETER, LengthUnit.INCH,
            AltLengthUnit.FOOT, AltLengthUnit.YARD, AltLengthUnit.MILE});

    private final ValueKind[] kinds;

    ValueGroup(ValueKind[] kinds) {
        this.kinds = kinds;
    }

    /** The units a type of this group can be shown in; null for a group without units. */
    public ValueKind[] getKinds() {
        return kinds;
    }

    /** The value types of this group. */
    public ValueType[] getTypes() {
        List<ValueType> types = new ArrayList<>();
        for (ValueType type : ValueType.values()) {
            if (type.getGroup() == this) {
                types.add(type);
            }
        }
        return types.toArray(new ValueType[0]);
    }

    /** The type a setting of the whole group applies to: its first. */
    public ValueType getDefaultType() {
        ValueType[] types = getTypes();
        return types.length == 0 ? null : types[0];
    }

    /**
     * Reads a number in the input locale, followed by the symbol of one of this group's units ("12,5 cm") or by
     * nothing (then it is in the unit of the group's default type). Null when the text is no number or its unit is
     * not one of this group's. With {@code convert} the value is given in the default type's unit.
     */
    public ScaledValue<ValueKind> find(String text, boolean convert) {
        String s = text.trim();
        ParsePosition position = new ParsePosition(0);
        NumberFormat format = NumberFormat.getNumberInstance(ValueRegistry.getLocale());
        format.setGroupingUsed(false);
        Number number = format.parse(s, position);
        if (number == null) {
            return null;
        }
        String symbol = s.substring(position.getIndex()).trim();
        ValueKind unit = getDefaultType().getUnit();
        if (!symbol.isEmpty()) {
            unit = null;
            if (kinds != null) {
                for (ValueKind kind : kinds) {
                    if (kind.toString().equals(symbol)) {
                        unit = kind;
                    }
                }
            }
            if (unit == null) {
                return null;
            }
        }
        ScaledValue<ValueKind> value = new ScaledValue<>(unit, number.doubleValue());
        return convert ? value.withUnit(getDefaultType().getUnit()) : value;
    }
}
