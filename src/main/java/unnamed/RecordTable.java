package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/** The table of a record list window: one row selected at a time, cells chosen singly (right-click menus act on the selected cell). */
public class RecordTable extends JTable {
    final Object owner;

    public RecordTable(Object owner, TableModel model) {
        super(model);
        this.owner = owner;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellSelectionEnabled(true);
        setFillsViewportHeight(true);
        getTableHeader().setReorderingAllowed(false);
    }
}
