package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * The renderer of a {@link FontComboBox}: each {@link FontItem} shows itself, in the list's selection colours
 * when selected (the separator line never looks selected).
 */
public class FontItemRenderer implements ListCellRenderer<Object> {

	private final DefaultListCellRenderer empty = new DefaultListCellRenderer();

	/** A renderer for the entries of this combo box. */
	public FontItemRenderer(FontComboBox combo) {
	}

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		if (!(value instanceof FontItem)) { // nothing selected yet
			return empty.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
		}
		FontItem item = (FontItem) value;
		boolean selected = isSelected && item.font != null;
		item.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
		item.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
		return item;
	}
}
