package unnamed;

/** Measures of an item that a list of items shows in a column: a round shape's diameter, the length of its box. */
public enum MeasureField implements CheckStep {
    DIAMETER, LENGTH;

    /** The measure of the item; null where it has none (a diameter of a shape that is not round). */
    public Double of(ColoredItem item) {
        if (this == DIAMETER) {
            return item instanceof RadialShape shape ? 2.0 * shape.getRadius(false) : null;
        }
        Bounds box = item.getBounds();
        return Bounds.isValid(box) ? Math.max(box.sizeX(), Math.max(box.sizeY(), box.sizeZ())) : null;
    }
}
