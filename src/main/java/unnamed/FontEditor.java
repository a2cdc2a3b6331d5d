package unnamed;

import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * The text field of an editable {@link FontComboBox}: what the user types is completed to the first font family
 * that starts with it (the completed part stays selected, so typing on replaces it) and that font is selected.
 * Text that starts no family name is refused.
 */
public class FontEditor extends BasicComboBoxEditor {

	private final FontComboBox combo;
	/** True while the combo box writes its selected item into the field. */
	private boolean showing;

	public FontEditor(FontComboBox combo) {
		this.combo = combo;
		((AbstractDocument) editor.getDocument()).setDocumentFilter(new Completion());
	}

	@Override
	public void setItem(Object item) {
		showing = true;
		try {
			super.setItem(item);
		} finally {
			showing = false;
		}
	}

	/** The entry whose family the field names, else the selected entry. */
	@Override
	public Object getItem() {
		String text = editor.getText();
		for (int i = 0; i < combo.getItemCount(); i++) {
			FontItem item = (FontItem) combo.getItemAt(i);
			if (item.font != null && item.toString().equals(text)) {
				return item;
			}
		}
		return combo.getSelectedItem();
	}

	/** The first family (in the combo's order) whose name starts with the prefix, ignoring case; or null. */
	private String complete(String prefix) {
		for (String family : combo.fonts) {
			if (family.regionMatches(true, 0, prefix, 0, prefix.length())) {
				return family;
			}
		}
		return null;
	}

	private class Completion extends DocumentFilter {

		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
				throws BadLocationException {
			replace(fb, offset, 0, text, attrs);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			if (showing || text == null || text.isEmpty()) {
				super.replace(fb, offset, length, text, attrs);
				return;
			}
			String typed = fb.getDocument().getText(0, offset) + text;
			String family = complete(typed);
			if (family == null) {
				return;
			}
			combo.selectFont(family);
			fb.replace(0, fb.getDocument().getLength(), family, attrs);
			editor.select(typed.length(), family.length());
		}
	}
}
