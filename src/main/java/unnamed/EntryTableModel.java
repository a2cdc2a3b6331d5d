package unnamed;

import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

/** The rows of a timetable or link list: read-only cells, filled by the window that owns the table. */
public class EntryTableModel extends DefaultTableModel {
    public EntryTableModel(JFrame owner, Object[][] rows, Object[] columns) {
        super(rows, columns);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
