package unnamed;

import java.util.LinkedHashSet;

/** The items selected in the program, in the order they were selected. The context holds it (AppContext2.getSelection). */
public class SelectedSet extends LinkedHashSet<ColoredItem> {
    public void addItems(java.util.Collection<? extends ColoredItem> items) {
        addAll(items);
    }

    /** Adds what the item holds: its children and theirs (a single item itself). */
    public void addItems(ColoredItem item) {
        item.forEachDescendant(this::add);
        if (item.isLeaf()) {
            add(item);
        }
    }
}
