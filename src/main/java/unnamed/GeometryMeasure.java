package unnamed;

/** Measures of a drawn shape that its property sheet lists: height, surface area, texture (UV) area and volume. */
public enum GeometryMeasure implements CheckStep {
    HEIGHT, AREA, AREAUV, VOLUME
}
