package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Right click on a row of the link window: takes the object off the list after confirmation. */
class TableMouseHandler extends MouseAdapter {
    private final EntryDialog owner;

    TableMouseHandler(EntryDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int viewRow = owner.table.rowAtPoint(e.getPoint());
        if (viewRow < 0 || !SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        int row = owner.table.convertRowIndexToModel(viewRow);
        Account account = owner.getEntries().get(row);
        if (JOptionPane.showConfirmDialog(owner, "Remove \"" + account.getName() + "\" from the list?",
                owner.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            owner.getEntries().remove(row);
            owner.tableModel.removeRow(row);
        }
    }
}
