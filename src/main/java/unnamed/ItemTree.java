package unnamed;

import java.util.Set;

import javax.swing.JTree;

/** A tree component whose items are selected in bulk by a background worker. */
public class ItemTree extends JTree {
    private static final long serialVersionUID = 1L;

    /** Selects the items through the selector on a background worker, which it returns (started). */
    public ProgressWorker selectInBackground(Selector selector, Set items) {
        BulkSelectWorker worker = new BulkSelectWorker(this, selector, items);
        worker.execute();
        return worker;
    }
}
