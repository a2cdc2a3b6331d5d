package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The program's settings (settings.properties), one row each, read again each time the dialog is shown (VisibilityListener). */
class SettingsDialog2 extends JDialog {
	private static final long serialVersionUID = 1L;
	final DefaultTableModel rows = new DefaultTableModel(new String[] { "Setting", "Value" }, 0) {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	SettingsDialog2(Window owner) {
		super(owner, "Settings");
		add(new JScrollPane(new JTable(rows)), BorderLayout.CENTER);
		pack();
		addComponentListener(new VisibilityListener(this));
	}

	void loadSettings() {
		java.util.Properties props = Settings.getInstance().props;
		rows.setRowCount(0);
		for (String key : new TreeSet<>(props.stringPropertyNames())) {
			rows.addRow(new Object[] { key, props.getProperty(key) });
		}
	}
}
