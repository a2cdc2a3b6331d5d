package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Right click on a task of the 4D task window: deletes it after confirmation. */
class MouseHandler2 extends MouseAdapter {
    private final SettingsPanel owner;

    MouseHandler2(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int viewRow = owner.table.rowAtPoint(e.getPoint());
        if (viewRow < 0 || !SwingUtilities.isRightMouseButton(e)) {
            return;
        }
        int row = owner.table.convertRowIndexToModel(viewRow);
        Record task = owner.timetable.getRecords().get(row);
        if (JOptionPane.showConfirmDialog(owner, "Delete the task \"" + task.getTitle() + "\"?", owner.getTitle(),
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            owner.timetable.getRecords().remove(row);
            owner.tableModel.removeRow(row);
        }
    }
}
