package unnamed;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A list of coloured items, each drawn by ItemCellRenderer with its text and (if asked) a border in its colour. */
class ListOwner extends JPanel {
	private static final long serialVersionUID = 1L;
	final JList<ColoredItem> list;

	@SuppressWarnings("unchecked")
	ListOwner(List<? extends ColoredItem> items, boolean showBorder) {
		super(new BorderLayout());
		list = new JList<>(new Vector<ColoredItem>(items));
		list.setCellRenderer(new ItemCellRenderer(this, showBorder));
		add(new JScrollPane(list), BorderLayout.CENTER);
	}
}
