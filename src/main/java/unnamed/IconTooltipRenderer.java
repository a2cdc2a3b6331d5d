package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class IconTooltipRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final String errorPrefix;

	static {
		char[] cs = "*aA\u0008H4l\u001ah@\u0011\u00074$\u000c F\u0005H.l\u0006f\u000f\u0007\u0007#)\u0005l\u0015F".toCharArray();
		int pos = 0;
		// The prefix is decoded at least once, even when it is shorter than two chars
		do {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 22;
				break;
			case 1:
				mask = 127;
				break;
			case 2:
				mask = 80;
				break;
			case 3:
				mask = 25;
				break;
			case 4:
				mask = 88;
				break;
			case 5:
				mask = 63;
				break;
			default:
				mask = 51;
				break;
			}
			cs[pos] = (char) (cs[pos] ^ (127 ^ mask));
			pos++;
		} while (pos < cs.length);
		errorPrefix = new String(cs).intern();
	}

	final RecordTableModel model;

	IconTooltipRenderer(RecordTableModel myModel) {
		this.model = myModel;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		try {
			String iconChar = "";
			String descr = "";
			String text = "";

			text = ((IconItem) value).getDescription();
			iconChar = ((IconItem) value).getIconName();

			// Note border position 0=top 1=left 2=bottom 3=right
			setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			setToolTipText(text);
			setIcon(IconLoader.loadScaledIcon(iconChar, 20));
			setHorizontalAlignment(SwingConstants.CENTER);
		} catch (Exception e) {
			AppLog.logger.error(errorPrefix
					+ e.toString());
		}

		super.getTableCellRendererComponent(table, "",
				isSelected, hasFocus, row, column);

		return this;
	}
}
