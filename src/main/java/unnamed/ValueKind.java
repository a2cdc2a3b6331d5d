package unnamed;

/**
 * A unit that values of a {@link ValueGroup} are shown and entered in (LengthUnit, AltLengthUnit), or a plain
 * kind without a unit ({@link Plain}).
 */
public interface ValueKind extends ScaledValue.Unit {

    /** A direction: three components without a unit. */
    ValueKind DIR3 = Plain.DIR3;

    String name();

    /** The display type that values in this unit are shown with when no other is given. */
    ValueType getDefaultType();

    /** The pivot unit of this unit's quantity: the one the program computes in. */
    ValueKind getValueKind();

    /** Kinds of values without a unit of measure. */
    enum Plain implements ValueKind {
        NUMBER,
        DIR3;

        @Override
        public double getScale() {
            return 1.0;
        }

        @Override
        public QuantityKind getKind() {
            return QuantityKind.SCALAR;
        }

        @Override
        public ValueType getDefaultType() {
            return ValueType.SCALAR_GENERIC;
        }

        @Override
        public ValueKind getValueKind() {
            return NUMBER;
        }

        @Override
        public String toString() {
            return "";
        }
    }
}
