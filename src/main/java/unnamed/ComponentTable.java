package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/** The components of the project, one row each (name, label, note); selecting a row loads it into the data handler. */
public class ComponentTable extends JTable {
    private static final long serialVersionUID = 1L;

    /** The columns, in order; the filter offers them by these names. */
    public static final String[] COLUMNS = { "Name", "Label", "Note" };

    private final DataHandler handler;
    private final List<ColoredItem> items = new ArrayList<>();

    public ComponentTable(DataHandler handler) {
        super(new DefaultTableModel(COLUMNS, 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        this.handler = handler;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && getSelectedRow() >= 0) {
                handler.load(new ItemHandler(items.get(convertRowIndexToModel(getSelectedRow()))));
            }
        });
    }

    /** Shows the items, one row each. */
    public void setData(List<ColoredItem> data) {
        DefaultTableModel model = (DefaultTableModel) getModel();
        model.setRowCount(0);
        items.clear();
        for (ColoredItem item : data) {
            items.add(item);
            model.addRow(new Object[] { item.getName(), item.getLabel(), item.getNote() });
        }
    }
}
