package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * An entry of a {@link FontComboBox}: the family name, then the combo's sample text in that font (only
 * the characters the font can show). Without a family it is the line between the recent fonts and the others.
 */
public class FontItem extends JPanel {

	private static final long serialVersionUID = 1L;

	/** The font at the combo's sample size, or null for the separator line. */
	final Font font;

	public FontItem(FontComboBox combo, String family) {
		setOpaque(true);
		if (family == null) {
			font = null;
			setLayout(new BorderLayout());
			add(new JSeparator(), BorderLayout.CENTER);
			return;
		}
		font = new Font(family, Font.PLAIN, combo.getFontSize());
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(new JLabel(font.getFamily()));
		String sample = combo.getFontName();
		if (sample != null) {
			StringBuilder shown = new StringBuilder();
			for (int i = 0; i < sample.length(); i++) {
				if (font.canDisplay(sample.charAt(i))) {
					shown.append(sample.charAt(i));
				}
			}
			JLabel sampleLabel = new JLabel(shown.toString());
			sampleLabel.setFont(font);
			add(sampleLabel);
		}
	}

	/** The labels take the colour too, so that a selected entry reads like the list's selection. */
	@Override
	public void setForeground(Color color) {
		super.setForeground(color);
		for (Component child : getComponents()) {
			child.setForeground(color);
		}
	}

	/** The family name: what the combo's editor shows for this entry. */
	@Override
	public String toString() {
		return font != null ? font.getFamily() : "";
	}
}
