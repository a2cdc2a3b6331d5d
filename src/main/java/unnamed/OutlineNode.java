package unnamed;

import java.awt.Color;

/** A node of an item outline: the item, found by its key (the item itself) or as a value. */
public class OutlineNode {
    private final ColoredItem item;

    public OutlineNode(ColoredItem item) {
        this.item = item;
    }

    public Object getKey() {
        return item;
    }

    public ColoredItem getValue() {
        return item;
    }

    /** The item's own colour; null when it has none (it would inherit one). */
    public Color getColor() {
        return item != null ? item.color : null;
    }
}
