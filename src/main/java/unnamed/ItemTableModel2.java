package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/** The shared items of the document list (entries that hold an item), each with a tick to export it. */
public class ItemTableModel2 {
    private final AppContext source;
    private final List<Row> rows = new ArrayList<>();
    private final Model model = new Model();
    public JTable table;

    public ItemTableModel2(AppContext source) {
        this.source = source;
    }

    /** Makes the table with the tick and state columns and reads the items. */
    public void initialize() {
        table = new JTable(model);
        table.setAutoCreateColumnsFromModel(false);
        while (table.getColumnCount() > 0) {
            table.removeColumn(table.getColumnModel().getColumn(0));
        }
        addColumn(Columns2.selectedColumn.index());
        addColumn(Columns2.etatColumn.index());
        reload();
    }

    public void addColumn(int index) {
        TableColumn column = new TableColumn(index);
        column.setHeaderValue(model.getColumnName(index));
        table.addColumn(column);
    }

    public Model getModel() {
        return model;
    }

    public ColoredItem getItem(int row) {
        return rows.get(row).entry.getEntity().getItem(true);
    }

    public void reload() {
        rows.clear();
        FileListManager list = FileListManager.getInstance();
        for (int i = 0; i < list.entryCount(); i++) {
            Document4 entry = list.getEntryAt(i);
            if (entry.getEntity() != null && entry.getEntity().getItem(true) != null) {
                rows.add(new Row(entry));
            }
        }
        model.fireTableDataChanged();
    }

    public static class Row {
        final Document4 entry;
        boolean selected;

        Row(Document4 entry) {
            this.entry = entry;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    public class Model extends AbstractTableModel {
        public Row getRow(int row) {
            return rows.get(row);
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return Columns2.values().length;
        }

        public String getColumnName(int column) {
            return Columns2.values()[column].title;
        }

        public Class<?> getColumnClass(int column) {
            return column == Columns2.selectedColumn.index() ? Boolean.class : Object.class;
        }

        public boolean isCellEditable(int row, int column) {
            return column == Columns2.selectedColumn.index();
        }

        public Object getValueAt(int row, int column) {
            Row r = rows.get(row);
            switch (Columns2.values()[column]) {
            case selectedColumn: return r.selected;
            case etatColumn: return r.entry.getStatus();
            case keyColumn: return r.entry.getName();
            case idColumn: return r.entry.getId();
            case partageColumn: return r.entry.getRevision();
            case projectNameColumn: return r.entry.getEntity().getName();
            case originUserColumn: return r.entry.getOwner();
            default: return r.entry.getCreated();
            }
        }

        public void setValueAt(Object value, int row, int column) {
            rows.get(row).selected = (Boolean) value;
            fireTableCellUpdated(row, column);
        }
    }
}
