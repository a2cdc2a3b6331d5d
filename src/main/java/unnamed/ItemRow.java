package unnamed;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** One row of ItemListDialog: an entry's name and the licence's value for it ("not licensed" without one). */
class ItemRow extends JPanel {
	private static final long serialVersionUID = 1L;

	ItemRow(Map.Entry<String, String> entry) {
		super(new BorderLayout(10, 0));
		add(new JLabel(entry.getKey()), BorderLayout.WEST);
		add(new JLabel(entry.getValue() != null ? entry.getValue() : "not licensed"), BorderLayout.EAST);
	}
}
