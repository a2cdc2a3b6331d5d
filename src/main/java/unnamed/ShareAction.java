package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The share button of an item's toolbar: opens the sharing dialog of the item. */
public class ShareAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private final ColoredItem item;

    public ShareAction(String name, ColoredItem item) {
        super(name);
        this.item = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SharingToolbar.openSharingDialog(item);
    }
}
