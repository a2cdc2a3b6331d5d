package unnamed;

/** An entry of a selection model: a feature, found by its key, and whether it is selected. */
public class SelectionTreeItem {
    private final Feature feature;
    private boolean selected;

    public SelectionTreeItem(Feature feature) {
        this.feature = feature;
    }

    public Feature getFeature() {
        return feature;
    }

    public ItemKey getKey() {
        return feature;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets the selected state; with {@code notify} an item of the program (a ColoredItem) also enters or leaves the
     * program's selection (the SelectedSet of the current context, registered at the first).
     */
    public void markSelected(boolean selected, boolean notify) {
        this.selected = selected;
        Context context = Context.getCurrent();
        if (notify && context != null && feature instanceof ColoredItem item) {
            SelectedSet selection = context.getSelection();
            if (selection == null) {
                selection = new SelectedSet();
                context.register(selection);
            }
            if (selected) {
                selection.add(item);
            } else {
                selection.remove(item);
            }
        }
    }

    /** Takes the state of another entry of the same feature; false when it stands for another one. */
    public boolean merge(SelectionTreeItem other) {
        if (other.getKey() != getKey()) {
            return false;
        }
        selected = other.selected;
        return true;
    }

    /** Whether the feature lies in the box: its centre is inside it. */
    public boolean matches(Bounds box, UserSession session) {
        Bounds bounds = feature.getBounds();
        if (!Bounds.isValid(bounds)) {
            return false;
        }
        geometry.Vector32 c = bounds.center();
        return box.distanceTo(c.x, c.y, c.z) == 0;
    }
}
