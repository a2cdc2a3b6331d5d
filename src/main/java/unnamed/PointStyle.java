package unnamed;

/** How the point-cloud shader colours the points (passed to it as the style's ordinal). */
public enum PointStyle {
    /** The colour each point carries. */
    RGB,
    /** The brightness of each point's colour, in grey. */
    INTENSITY,
    /** A colour ramp over the height of the point. */
    HEIGHT
}
