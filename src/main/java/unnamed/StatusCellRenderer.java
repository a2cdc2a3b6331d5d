/*
 * Builds a table cell from a FileStatus or EntryState value as a new label with text, tooltip and
 * a 16-pixel icon. A session token read first decides whether each switch case keeps its own
 * values or falls through to the error values. A value of any other type gives an empty label.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StatusCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Read once per call; a null token makes every switch case below fall through to the last
		// block.
		String useSCM = FileListManager.getSessionToken();

		// A new label for every cell, so nothing set for one cell carries into the next; since the
		// inherited method is never called, isSelected and hasFocus have no effect.
		JLabel jl = new JLabel();

		// Get computed status to display
		if (value instanceof FileStatus) {
			String text = "";
			String descr = "";
			String iconChar = "";

			// Each case overwrites all three strings; with a null token it runs on into the later
			// cases, e.g. NEW passes through UP_TO_DATE, OUTDATED, IGNORED and DELETED and ends
			// with the ERROR values.
			switch (((FileStatus) value)) {
			case UNDEFINED:
				text = FileStatus.UNDEFINED.getText();
				descr = FileStatus.UNDEFINED.getDescription();
				iconChar = FileStatus.UNDEFINED.getIconName();
				if (useSCM != null) {
					break;
				}
			case NEW:
				text = FileStatus.NEW.getText();
				descr = FileStatus.NEW.getDescription();
				iconChar = FileStatus.NEW.getIconName();
				if (useSCM != null) {
					break;
				}
			case UP_TO_DATE:
				text = FileStatus.UP_TO_DATE.getText();
				descr = FileStatus.UP_TO_DATE.getDescription();
				iconChar = FileStatus.UP_TO_DATE.getIconName();
				if (useSCM != null) {
					break;
				}
			case OUTDATED:
				text = FileStatus.OUTDATED.getText();
				descr = FileStatus.OUTDATED.getDescription();
				iconChar = FileStatus.OUTDATED.getIconName();
				if (useSCM != null) {
					break;
				}
			case IGNORED:
				text = FileStatus.IGNORED.getText();
				descr = FileStatus.IGNORED.getDescription();
				iconChar = FileStatus.IGNORED.getIconName();
				if (useSCM != null) {
					break;
				}
			case DELETED:
				text = FileStatus.DELETED.getText();
				descr = FileStatus.DELETED.getDescription();
				iconChar = FileStatus.DELETED.getIconName();
				if (useSCM != null) {
					break;
				}
			case ERROR:
			// Reached by ERROR, by any constant not listed, and by every case when the token is
			// null.
			default:
				text = FileStatus.ERROR.getText();
				descr = FileStatus.ERROR.getDescription();
				iconChar = FileStatus.ERROR.getIconName();
			}

			// Note border position 0=top 1=left 2=bottom 3=right
			jl.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			jl.setText(text);
			jl.setToolTipText(descr);
			// The icon name comes from the case that ran last, so it always matches the text and
			// tooltip.
			jl.setIcon(IconLoader.loadIconFromFile("", iconChar, 16));
		}

		// Get evalution status to display
		if (value instanceof EntryState) {
			String text = "";
			String descr = "";
			String iconChar = "";

			// Same fall-through rule: with a null token, PENDING, REFUSED and VALIDATED all end on
			// the ERROR values.
			switch (((EntryState) value)) {
			case PENDING:
				text = EntryState.PENDING.getText();
				descr = EntryState.PENDING.getDescription();
				iconChar = EntryState.PENDING.getIconName();
				if (useSCM != null) {
					break;
				}
			case REFUSED:
				text = EntryState.REFUSED.getText();
				descr = EntryState.REFUSED.getDescription();
				iconChar = EntryState.REFUSED.getIconName();
				if (useSCM != null) {
					break;
				}
			case VALIDATED:
				text = EntryState.VALIDATED.getText();
				descr = EntryState.VALIDATED.getDescription();
				iconChar = EntryState.VALIDATED.getIconName();
				if (useSCM != null) {
					break;
				}
			default:
				text = EntryState.ERROR.getText();
				descr = EntryState.ERROR.getDescription();
				iconChar = EntryState.ERROR.getIconName();
			}

			// Note border position 0=top 1=left 2=bottom 3=right
			jl.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			jl.setText(text);
			jl.setToolTipText(descr);
			jl.setIcon(IconLoader.loadIconFromFile("", iconChar, 16));
		}

		// If the value was neither type, the label has no text, icon or border.
		return jl;
	}
}
