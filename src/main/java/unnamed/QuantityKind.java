package unnamed;

/** What a measured value is a quantity of; a value without a unit of measure is a plain scalar. */
public enum QuantityKind {
    SCALAR,
    LENGTH,
    SURFACE,
    VOLUME,
    ANGLE,
    TIME
}
