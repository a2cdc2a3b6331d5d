package unnamed;

/** Values of a {@link Sphere2}: its surface area and its volume. */
public enum SphereProperty implements CheckStep {
    AREA, VOLUME
}
