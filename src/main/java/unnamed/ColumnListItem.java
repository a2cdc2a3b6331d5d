package unnamed;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The list of an assembly's parts: one row for each part of the item, one column for each of the keys given (the
 * name, a measure, an attribute set of the rule file).
 */
public class ColumnListItem extends Item3 {
    private final List<CheckStep> columns;

    public ColumnListItem(Messages title, CheckStep key, Handle handle, List<CheckStep> columns, ToolbarLayoutBuilder layout) {
        super(title, key, handle, layout);
        this.columns = columns;
    }

    @Override
    public JComponent createComponent() {
        DefaultTableModel rows = new DefaultTableModel(columns.stream().map(CheckStep::name).toArray(), 0) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        if (handle instanceof ColoredItem assembly) {
            assembly.forEachChild(part -> rows.addRow(columns.stream().map(c -> value(part, c)).toArray()));
        }
        JTable table = new JTable(rows);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        return new JScrollPane(table);
    }

    /** The part's value in the column: its name, a measure, else its attribute of the column's name. */
    static Object value(ColoredItem part, CheckStep column) {
        if (column == FieldName.NAME) {
            return part.getName();
        }
        return column instanceof MeasureField measure ? measure.of(part) : part.getAttribute(column.name());
    }
}
