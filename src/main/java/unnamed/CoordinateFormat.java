package unnamed;

import java.nio.file.Path;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

/** The kind of value a setting key holds: what values it accepts and, for numbers, the unit and display type. */
public enum CoordinateFormat {
    /** A list of values, each of its list's element kind. */
    GENERIC_LIST(List.class, null, null),
    /** A file or folder. */
    PATH(Path.class, null, null),
    /** A 3D position in metres. */
    POSITION3(Tuple3d.class, LengthUnit.PIVOT, ValueType.LENGTH_GENERIC),
    /** A text. */
    STRING_LOG(String.class, null, null),
    /** A length in metres. */
    LENGTH(Number.class, LengthUnit.METRE, ValueType.LENGTH_GENERIC),
    /** A plain number without a unit. */
    SCALAR(Number.class, ValueKind.Plain.NUMBER, ValueType.SCALAR_GENERIC),
    /** A switch, on or off. */
    BOOLEAN(Boolean.class, null, null);

    private final Class<?> valueClass;
    private final ValueKind unit;
    private final ValueType valueType;

    CoordinateFormat(Class<?> valueClass, ValueKind unit, ValueType valueType) {
        this.valueClass = valueClass;
        this.unit = unit;
        this.valueType = valueType;
    }

    /** Whether the value is one a key of this kind holds. */
    public <T> boolean accepts(T value) {
        return valueClass.isInstance(value);
    }

    /** The unit the values are kept in; null for values without a unit. */
    public ValueKind getUnit() {
        return unit;
    }

    /** The display type the values are shown with; null for values that are no numbers. */
    public ValueType getValueType() {
        return valueType;
    }
}
