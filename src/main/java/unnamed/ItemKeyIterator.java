package unnamed;

import java.util.List;
import java.util.ListIterator;

/** Walks the keys of the entries of a selection, both ways; the list of entries is not changed through it. */
public class ItemKeyIterator implements ListIterator<ItemKey> {
    private final ListIterator<SelectionTreeItem> items;

    public ItemKeyIterator(List<SelectionTreeItem> items) {
        this.items = items.listIterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public ItemKey next() {
        return items.next().getKey();
    }

    @Override
    public boolean hasPrevious() {
        return items.hasPrevious();
    }

    @Override
    public ItemKey previous() {
        return items.previous().getKey();
    }

    @Override
    public int nextIndex() {
        return items.nextIndex();
    }

    @Override
    public int previousIndex() {
        return items.previousIndex();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void set(ItemKey key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(ItemKey key) {
        throw new UnsupportedOperationException();
    }
}
