package unnamed;

import javax.swing.table.DefaultTableModel;

/** The table model of a panel's result table: its rows and column names, kept with the panel that shows them. */
public class ResultTableModel extends DefaultTableModel {
    private static final long serialVersionUID = 1L;

    final Object owner;

    public ResultTableModel(Object owner, Object[][] rows, String[] columns) {
        super(rows, columns);
        this.owner = owner;
    }
}
