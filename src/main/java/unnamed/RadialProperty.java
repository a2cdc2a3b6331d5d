package unnamed;

/** Values of a {@link RadialShape}: its radius and the area of its great circle. */
public enum RadialProperty implements CheckStep {
    RADIUS, AREA
}
