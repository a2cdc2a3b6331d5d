package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of a record list window (track points, recorded poses): read-only; the window edits through its own controls. */
public class RecordTableModel extends DefaultTableModel {
    /** The window the table belongs to. */
    final Object owner;

    public RecordTableModel(Object owner, Object[][] data, Object[] columns) {
        super(data, columns);
        this.owner = owner;
    }

    /** The record of a row of a task table: its first cell (p8d: ProgressCellRenderer). */
    public TaskRecord getRecord(int row) {
        return (TaskRecord) getValueAt(row, 0);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
