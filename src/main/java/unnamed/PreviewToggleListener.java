package unnamed;

import java.util.Set;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.SelectableDockAction;
import bibliothek.gui.dock.event.SelectableDockActionListener;

/** The preview check of a page dock (PageDockable): a click the dock did not make itself toggles the page's preview. */
class PreviewToggleListener implements SelectableDockActionListener {
    private final PageDockable dock;

    PreviewToggleListener(PageDockable dock) {
        this.dock = dock;
    }

    @Override
    public void selectedChanged(SelectableDockAction action, Set<Dockable> dockables) {
        if (!dock.updating) {
            dock.togglePreview();
        }
    }
}
