package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The table of a {@link ResultTablePanel}: named columns whose cells are not edited; rows of one batch task each. */
public class ResultTable extends JTable {
    private String[] columnNames = new String[0];

    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
    }

    public DefaultTableModel buildTableModel() {
        return new DefaultTableModel(columnNames, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    /** Sets the preferred widths of the first columns (a width below 1 keeps the column's own). */
    public void setColumnWidths(int[] widths) {
        for (int i = 0; i < widths.length && i < getColumnCount(); i++) {
            if (widths[i] > 0) {
                getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            }
        }
    }
}
