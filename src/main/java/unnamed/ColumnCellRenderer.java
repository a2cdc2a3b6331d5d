package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** The cell of an explorer table's search column: the filter typed into the row's folder, in italics. */
public class ColumnCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public ColumnCellRenderer(BaseTreeTable table) {
		setToolTipText("Double-click to type a filter");
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
		super.getTableCellRendererComponent(table, value, selected, focus, row, column);
		setFont(getFont().deriveFont(java.awt.Font.ITALIC));
		return this;
	}
}
