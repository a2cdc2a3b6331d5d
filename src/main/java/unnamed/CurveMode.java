package unnamed;

/** How a slider level maps to a value: in a straight line, or on the quadratic curve of older versions. */
public enum CurveMode {
    LINEAR,
    LEGACY
}
