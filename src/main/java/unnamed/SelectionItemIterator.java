package unnamed;

import java.util.Iterator;
import java.util.List;

/** Walks the entries of a selection. */
public class SelectionItemIterator implements Iterator<SelectionTreeItem> {
    private final Iterator<SelectionTreeItem> items;

    public SelectionItemIterator(List<SelectionTreeItem> items) {
        this.items = items.iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public SelectionTreeItem next() {
        return items.next();
    }

    @Override
    public void remove() {
        items.remove();
    }
}
