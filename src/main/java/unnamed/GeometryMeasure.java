package unnamed;

/** Measures of a drawn shape that its property sheet lists: height, surface area, texture (UV) area and volume. */
public enum GeometryMeasure implements CheckStep {
    HEIGHT, AREA, AREAUV, VOLUME;

    /** A shape narrows a measure to its own key of the same name (a sphere's {@link SphereProperty#AREA}). */
    @Override
    public <T> T as(Class<T> type) {
        if (type.isEnum()) {
            for (T key : type.getEnumConstants()) {
                if (((Enum<?>) key).name().equals(name())) {
                    return key;
                }
            }
        }
        return CheckStep.super.as(type);
    }
}
