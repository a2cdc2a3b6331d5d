package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ProgressCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private static final String errorPrefix;

	static {
		char[] cs = "cw*J(\\JS~+Sg\\\u0002E64V(O\u0018Ee7\u0004(NJA60E4CP\u0000".toCharArray();
		int pos = 0;
		// The prefix is decoded at least once, even when it is shorter than two chars
		do {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 85;
				break;
			case 1:
				mask = 99;
				break;
			case 2:
				mask = 49;
				break;
			case 3:
				mask = 81;
				break;
			case 4:
				mask = 50;
				break;
			case 5:
				mask = 93;
				break;
			default:
				mask = 31;
				break;
			}
			cs[pos] = (char) (cs[pos] ^ (117 ^ mask));
			pos++;
		} while (pos < cs.length);
		errorPrefix = new String(cs).intern();
	}

	final RecordTableModel model;

	public ProgressCellRenderer(RecordTableModel myModel) {
		super();
		this.model = myModel;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String text = "";

		try {
			// Get progress for this record
			TaskRecord rs = model.getRecord(row);
			ProgressPanel pDialog = rs.getProgressPanel();

			int prog = rs.getProgress();
			text = "";

			setForeground(Color.BLACK);
			if (prog > 0) {
				if (prog > 100) {
					prog = 100;
				}
				pDialog.getProgressBar().setValue(prog);

				return pDialog.getProgressBar();
			}

			if (prog <= 0 && TaskRecord.states[-prog] != null) {
				text = TaskRecord.states[-prog].getText();

				if (TaskRecord.states[-prog] != TaskState.READY) {
					setForeground(Color.RED);
				}
			}
		} catch (Exception e) {
			AppLog.logger.error(errorPrefix
					+ e.toString());
		}

		super.getTableCellRendererComponent(table, text, isSelected, hasFocus,
				row, column);

		return this;
	}

}
