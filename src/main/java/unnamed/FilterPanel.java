package unnamed;

import java.util.regex.Pattern;

import javax.swing.DefaultRowSorter;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

/**
 * A filter bar over a table: a field to filter on (one of the given names, or all) and a text; the table shows
 * the rows whose field contains the text, ignoring case.
 */
public class FilterPanel extends JPanel {
    private final JComboBox<String> fieldBox = new JComboBox<>();
    private final JTextField textField = new JTextField();
    private JTable table;

    /**
     * @param context the program context the panel is part of
     * @param names the fields that can be filtered on
     */
    public FilterPanel(Object context, String[] names) {
        setLayout(new MigLayout("insets 2", "[][grow,fill][]", "[]"));
        fieldBox.addItem("");
        if (names != null) {
            for (String name : names) {
                if (name != null && !name.isEmpty()) {
                    fieldBox.addItem(name);
                }
            }
        }
        add(new JLabel(Messages.get("Filter")));
        add(textField);
        add(fieldBox);
        fieldBox.addActionListener(e -> applyFilter());
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                applyFilter();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                applyFilter();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                applyFilter();
            }
        });
    }

    public void setTable(JTable table) {
        this.table = table;
        applyFilter();
    }

    public void bindTable(JTable table) {
        setTable(table);
    }

    /** Clears the text, so that all rows show again. */
    public void reset() {
        textField.setText("");
        applyFilter();
    }

    private void applyFilter() {
        if (table == null) {
            return;
        }
        if (table instanceof BaseTreeTable tree) {
            // a tree table keeps no row sorter: its model leaves out the rows
            String field = (String) fieldBox.getSelectedItem();
            tree.getExplorerModel().filter(field == null || field.isEmpty() ? -1 : findColumn(table.getModel(), field),
                    textField.getText().trim());
            tree.expandAll();
            return;
        }
        RowSorter<? extends TableModel> sorter = table.getRowSorter();
        if (!(sorter instanceof DefaultRowSorter)) {
            sorter = new TableRowSorter<>(table.getModel());
            table.setRowSorter(sorter);
        }
        @SuppressWarnings("unchecked")
        DefaultRowSorter<TableModel, Integer> rows = (DefaultRowSorter<TableModel, Integer>) sorter;
        String text = textField.getText().trim();
        if (text.isEmpty()) {
            rows.setRowFilter(null);
            return;
        }
        String regex = "(?i)" + Pattern.quote(text);
        String field = (String) fieldBox.getSelectedItem();
        int column = field == null || field.isEmpty() ? -1 : findColumn(table.getModel(), field);
        rows.setRowFilter(column < 0 ? RowFilter.regexFilter(regex) : RowFilter.regexFilter(regex, column));
    }

    private static int findColumn(TableModel model, String name) {
        for (int c = 0; c < model.getColumnCount(); c++) {
            if (name.equalsIgnoreCase(model.getColumnName(c))) {
                return c;
            }
        }
        return -1;
    }
}
