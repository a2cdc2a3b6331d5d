package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Tells the item dialog that another row of its table was selected. */
public class ItemSelectionHandler implements ListSelectionListener {
    private final ItemEditDialog dialog;

    public ItemSelectionHandler(ItemEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            dialog.onSelectionChanged();
        }
    }
}
