package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** The orientation check of a page dock (PageDockable): a click the dock did not make itself toggles the page's orientation. */
class OrientationToggleListener implements SelectableDockActionListener {
    private final PageDockable dock;

    OrientationToggleListener(PageDockable dock) {
        this.dock = dock;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (!dock.updating) {
            dock.toggleOrientation();
        }
    }
}
