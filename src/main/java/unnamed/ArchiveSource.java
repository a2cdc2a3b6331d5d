package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A body of a model whose list of items (named reference points) the user may edit. */
public class ArchiveSource {
    protected boolean editable = true;
    private boolean changed;
    private int userDefinedCount;
    private final List<ItemEntry> items = new ArrayList<>();
    private boolean editMode = true;
    private int[] columnState;

    public boolean isEditable() {
        return editable;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setUserDefinedCount(int count) {
        this.userDefinedCount = count;
    }

    public List<ItemEntry> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public ItemEntry getItem(int index) {
        return items.get(index);
    }

    public void addItem(ItemEntry item) {
        items.add(item);
    }

    public void removeItem(int index) {
        items.remove(index);
    }

    /** An item the user may change or remove is enabled; the body's own items are fixed. */
    public ItemState getState(int index) {
        return index >= 0 && index < items.size() && editable && items.get(index).isEditable()
                ? ItemState.ENABLED : ItemState.DISABLED;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public int[] getColumnState() {
        return columnState;
    }

    public void setColumnState(int[] columnState, boolean notify) {
        this.columnState = columnState;
        if (notify) {
            changed = true;
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public int getUserDefinedCount() {
        return userDefinedCount;
    }
}
