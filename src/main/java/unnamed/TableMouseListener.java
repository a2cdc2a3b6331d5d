package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Mouse on a timetable's rows: a double click edits the entry's description (name), a right click deletes the
 * entry after confirmation.
 */
class TableMouseListener extends MouseAdapter {
    private final ScheduleFrame2 owner;
    private SelectionDialog picker;

    TableMouseListener(ScheduleFrame2 owner) {
        this.owner = owner;
    }

    /** On the map picker's table: a double click picks the row's map (when the picker offers OK). */
    TableMouseListener(SelectionDialog picker) {
        this((ScheduleFrame2) null);
        this.picker = picker;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (picker != null) {
            if (e.getClickCount() == 2 && picker.hasSelection()) {
                picker.acceptAndClose();
            }
            return;
        }
        int viewRow = owner.table.rowAtPoint(e.getPoint());
        if (viewRow < 0) {
            return;
        }
        int row = owner.table.convertRowIndexToModel(viewRow);
        Entry entry = owner.timetable.getEntries().get(row);
        if (SwingUtilities.isRightMouseButton(e)) {
            if (JOptionPane.showConfirmDialog(owner, "Delete the entry \"" + entry.getDescription() + "\"?",
                    owner.getTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                owner.timetable.getEntries().remove(row);
                owner.tableModel.removeRow(row);
            }
        } else if (e.getClickCount() == 2) {
            String text = JOptionPane.showInputDialog(owner, owner.table.getColumnName(1), entry.getDescription());
            if (text != null) {
                entry.setDescription(text);
                owner.tableModel.setValueAt(text, row, 1);
            }
        }
    }
}
