package unnamed;

import javax.swing.AbstractListModel;

/** The items of the list a {@link ListControl} edits, as its model holds them. */
class ListControlModel<T> extends AbstractListModel<T> {
    private final ListControl<T> control;

    ListControlModel(ListControl<T> control) {
        this.control = control;
    }

    @Override
    public int getSize() {
        IndexedList<T> items = control.fetchValue();
        return items == null ? 0 : items.size();
    }

    @Override
    public T getElementAt(int index) {
        return control.fetchValue().get(index);
    }
}
