package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/** A magnitude in a unit of measure ({@code U}: LengthUnit, AreaUnit, ...), with the precision it is shown with. */
public class ScaledValue<U> extends Number {

    /** A unit of measure: its size in the pivot unit of its quantity (metres for lengths). */
    public interface Unit {
        double getScale();

        /** The quantity the unit measures. */
        QuantityKind getKind();
    }

    private final U unit;
    private final double value;
    private final int precision;

    public ScaledValue(U unit, double value) {
        this(unit, value, -1);
    }

    private ScaledValue(U unit, double value, int precision) {
        this.unit = unit;
        this.value = value;
        this.precision = precision;
    }

    /** {@code value} as a magnitude in {@code unit}: a ScaledValue is converted, a number or numeric text taken as it is. */
    public static <V> ScaledValue<V> convert(Object value, V unit) {
        if (value instanceof ScaledValue<?> s) {
            return s.convertTo(unit);
        }
        if (value instanceof Number n) {
            return new ScaledValue<>(unit, n.doubleValue());
        }
        return new ScaledValue<>(unit, Double.parseDouble(String.valueOf(value).trim()));
    }

    /** The quantity of the value's unit; a plain scalar for a value without a unit of measure. */
    public QuantityKind kind() {
        return unit instanceof Unit u ? u.getKind() : QuantityKind.SCALAR;
    }

    /** The same quantity in {@code target}. */
    public <V> ScaledValue<V> convertTo(V target) {
        return new ScaledValue<>(target, value * scaleOf(unit) / scaleOf(target), precision);
    }

    private static double scaleOf(Object unit) {
        return unit instanceof Unit u ? u.getScale() : 1.0;
    }

    /** The same quantity in {@code target}, a unit of the same type. */
    public ScaledValue<U> withUnit(U target) {
        return convertTo(target);
    }

    public ScaledValue<U> withPrecision(int digits) {
        return new ScaledValue<>(unit, value, digits);
    }

    /** The magnitude rounded to {@code digits} decimals. */
    public double roundTo(int digits) {
        double f = Math.pow(10.0, digits);
        return Math.round(value * f) / f;
    }

    /** The magnitude with {@code digits} decimals (all of them when negative) and the unit's symbol. */
    public String format(int digits, Locale locale) {
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        nf.setGroupingUsed(false);
        if (digits >= 0) {
            nf.setMinimumFractionDigits(digits);
            nf.setMaximumFractionDigits(digits);
        } else {
            nf.setMaximumFractionDigits(15);
        }
        String text = nf.format(value);
        return unit == null ? text : text + " " + unit;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public String toString() {
        return format(precision, Locale.getDefault());
    }

    public boolean hasQuantity(QuantityKind quantity) {
        return kind() == quantity;
    }
}
