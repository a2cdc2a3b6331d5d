package unnamed;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a button column of a {@link ResultTablePanel}: the button the panel has for that column. */
public class ButtonRenderer extends DefaultTableCellRenderer {
    private final ResultTablePanel panel;

    public ButtonRenderer(ResultTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        JButton button = (JButton) panel.buttonRegistry.get(column);
        return button != null ? button : super.getTableCellRendererComponent(table, value, selected, focus, row, column);
    }
}
