package unnamed;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

/** One category of findings in the result window: titled box with the count and each file's line numbers. */
public class CategoryPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private final JTextArea text = new JTextArea();

	public CategoryPanel(Category category) {
		super(new MigLayout("insets 2", "[grow,fill]", "[]"));
		setBorder(BorderFactory.createTitledBorder(category.getLabel()));
		text.setEditable(false);
		text.setOpaque(false);
		add(text, "growx");
	}

	public void setText(String value) {
		text.setText(value);
	}

	public String getText() {
		return text.getText();
	}

	public static String formatCount(int count) {
		return count + (count == 1 ? " finding\n" : " findings\n");
	}

	public static String formatName(String name) {
		return name + ": ";
	}

	public static String formatLines(List<Integer> lines) {
		return (lines.size() == 1 ? "line " : "lines ")
				+ lines.stream().map(String::valueOf).collect(Collectors.joining(", ")) + "\n";
	}
}
