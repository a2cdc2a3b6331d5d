package unnamed;

import java.util.EventListener;

/** A view of a selection model (a tab of its items): told when items are added, removed or changed. */
public interface SelectionListener extends EventListener {
    void itemsAdded(PageItem event);

    void itemsRemoved(PageItem event);

    void itemsModified(PageItem event);
}
