package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a progress column of a {@link ResultTablePanel}: the row task's progress panel, set to the cell's percent. */
public class TextRenderer extends DefaultTableCellRenderer {
    private final ResultTablePanel panel;

    public TextRenderer(ResultTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        ProgressWorker worker = (ProgressWorker) table.getModel().getValueAt(row, 0);
        ProgressPanel bar = (ProgressPanel) panel.panelRegistry.get(worker.getPrefix() + "" + column);
        if (bar == null || !(value instanceof Integer)) {
            return super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        }
        bar.setValue((int) (Integer) value);
        return bar;
    }
}
