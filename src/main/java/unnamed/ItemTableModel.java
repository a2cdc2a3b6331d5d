package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.JXTable;

/** The table of named points the item dialog edits: one row per {@link ItemEntry}. */
public class ItemTableModel {
    private final List<ItemEntry> items = new ArrayList<>();
    /** The item each row was copied from, row for row (a row added in the dialog is its own). */
    private final List<ItemEntry> sources = new ArrayList<>();
    private final Model model = new Model();
    private final JXTable table = new JXTable(model);
    private boolean editMode = true;

    public JXTable getTable() {
        return table;
    }

    public Model getModel() {
        return model;
    }

    public Model getRowLookup() {
        return model;
    }

    public List<ItemEntry> getItems() {
        return items;
    }

    public List<ItemEntry> getSources() {
        return sources;
    }

    /** Adds a copy of the item: the source keeps its own until the dialog is accepted. */
    public void addItem(ItemEntry item) {
        items.add(item.copy());
        sources.add(item);
        model.fireTableRowsInserted(items.size() - 1, items.size() - 1);
    }

    /** Hides the column by shrinking it to nothing; it keeps its place in the column model. */
    public void hideColumn(int index) {
        javax.swing.table.TableColumn column = table.getColumnModel().getColumn(index);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /** The model index of each visible column, in the order shown. */
    public int[] getColumnState() {
        int[] state = new int[table.getColumnCount()];
        for (int i = 0; i < state.length; i++) {
            state[i] = table.convertColumnIndexToModel(i);
        }
        return state;
    }

    public void refresh() {
        model.fireTableDataChanged();
    }

    public class Model extends AbstractTableModel {
        public ItemEntry itemAt(int row) {
            return row >= 0 && row < items.size() ? items.get(row) : null;
        }

        public void removeRow(int row) {
            items.remove(row);
            sources.remove(row);
            fireTableRowsDeleted(row, row);
        }

        public int getRowCount() {
            return items.size();
        }

        public int getColumnCount() {
            return Columns.values().length;
        }

        public String getColumnName(int column) {
            return Columns.values()[column].title;
        }

        public Class<?> getColumnClass(int column) {
            return Columns.values()[column].type;
        }

        public boolean isCellEditable(int row, int column) {
            Columns c = Columns.values()[column];
            return editMode && items.get(row).isEditable() && c != Columns.idColumn && c != Columns.editModeColumn;
        }

        public Object getValueAt(int row, int column) {
            ItemEntry e = items.get(row);
            switch (Columns.values()[column]) {
            case activeColumn: return e.active;
            case idColumn: return e.id;
            case nameColumn: return e.name;
            case XColumn: return e.x;
            case YColumn: return e.y;
            case ZColumn: return e.z;
            case commentColumn: return e.comment;
            default: return e.isEditable();
            }
        }

        public void setValueAt(Object value, int row, int column) {
            ItemEntry e = items.get(row);
            switch (Columns.values()[column]) {
            case activeColumn: e.active = (Boolean) value; break;
            case nameColumn: e.name = (String) value; break;
            case XColumn: e.x = (Double) value; break;
            case YColumn: e.y = (Double) value; break;
            case ZColumn: e.z = (Double) value; break;
            case commentColumn: e.comment = (String) value; break;
            default: return;
            }
            fireTableCellUpdated(row, column);
        }
    }
}
