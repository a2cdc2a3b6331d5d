package unnamed;

import java.awt.Component;
import java.nio.file.Path;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Table cell of a tracked file: its name, with the whole path as tooltip. */
public class FileNameCellRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Path file = value instanceof Path ? (Path) value : null;
		Path name = file == null ? null : file.getFileName();
		super.getTableCellRendererComponent(table, name != null ? name.toString() : value, isSelected, hasFocus, row,
				column);
		setToolTipText(file == null ? null : file.toAbsolutePath().toString());
		return this;
	}
}
