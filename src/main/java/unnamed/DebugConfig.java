package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** A sample table over PropertyTableModel; with debug on, each edit is printed with the whole table to stdout. */
class DebugConfig extends JPanel {
	private static final long serialVersionUID = 1L;
	boolean debug;
	final JTable table;

	DebugConfig(boolean debug) {
		super(new GridLayout(1, 0));
		this.debug = debug;
		table = new JTable(new PropertyTableModel(this));
		table.setPreferredScrollableViewportSize(new Dimension(500, 80));
		table.setFillsViewportHeight(true);
		add(new JScrollPane(table));
	}
}
