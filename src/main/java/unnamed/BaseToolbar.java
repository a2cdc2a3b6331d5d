package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar of an item's tab (a project tab): rows of buttons (Node3) built for the item, which
 * PanelFactory.build shows. The full toolbar is the subclass's items, the lock item and the extra items; a
 * subclass adds its groups to each list.
 */
public abstract class BaseToolbar {
    /** The annotations row of the toolbar; the base toolbar has none. */
    protected Node3 panelAnnotations;
    protected int buttonSize = 24;
    /** The layout of the toolbar's rows; the sheet's own when null. */
    protected ToolbarLayoutBuilder registry;

    /** The items with the given states of the toolbar's buttons; the base toolbar has none. */
    public List<Node3> createToolbarItems(Handle handle, ComponentState three, ComponentState lock,
            ComponentState lock2, ComponentState hidden) {
        return new ArrayList<>();
    }

    /** The items of the tab's menu; the base toolbar has none. */
    public List<Node3> createMenuItems(Handle handle) {
        return new ArrayList<>();
    }

    /** The toolbar of the item as its tab shows it. */
    public abstract List<Node3> getToolbarItems(Handle handle);

    /** The lock switch of the item; the base toolbar has none. */
    public Item3 getLockItem(Handle handle, ComponentState state) {
        return null;
    }

    /** The items of the toolbar while the tab is hidden. */
    public List<Node3> getHiddenToolbarItems(Handle handle) {
        return createToolbarItems(handle, ComponentState.HIDDEN, ComponentState.HIDDEN, ComponentState.HIDDEN,
                ComponentState.HIDDEN);
    }

    public Node3 getPanelAnnotations101(ComponentState annotations, ComponentState split, Handle handle) {
        return panelAnnotations;
    }

    /** Adds the items that follow the lock; the base toolbar has none. */
    protected void addExtraItems(Handle handle, List<Node3> items) {
    }

    public abstract Messages getTitle();

    /**
     * The whole toolbar: the items with the first four states, the lock item with the last one, then the extra
     * items.
     */
    protected List<Node3> createFullToolbarItems(Handle handle, ComponentState three, ComponentState lock,
            ComponentState lock2, ComponentState hidden, ComponentState export, ComponentState share,
            ComponentState extra, ComponentState sync) {
        List<Node3> items = createToolbarItems(handle, three, lock, lock2, hidden);
        Item3 lockItem = getLockItem(handle, sync);
        if (lockItem != null) {
            items.add(lockItem);
        }
        addExtraItems(handle, items);
        return items;
    }
}
