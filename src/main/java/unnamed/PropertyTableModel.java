package unnamed;

import javax.swing.table.AbstractTableModel;

class PropertyTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	final DebugConfig config;

	private static final String[] strings;

	static {
		String[] decoded = new String[27];
		int count = 0;
		String packed = "";
		int length = "".length();
		char chunkLength = '\f';
		int i = -1;
		int key = 48;
		boolean secondBatch = false;
		for (;;) {
			i++;
			char[] cs = packed.substring(i, i + chunkLength).toCharArray();
			int pos = 0;
			// A chunk is decoded at least once, even when it is shorter than two chars
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 50;
					break;
				case 1:
					mask = 117;
					break;
				case 2:
					mask = 71;
					break;
				case 3:
					mask = 29;
					break;
				case 4:
					mask = 34;
					break;
				case 5:
					mask = 23;
					break;
				default:
					mask = 96;
					break;
				}
				cs[pos] = (char) (cs[pos] ^ (key ^ mask));
				pos++;
			} while (pos < cs.length);
			decoded[count++] = new String(cs).intern();
			if ((i += chunkLength) < length) {
				chunkLength = packed.charAt(i);
				continue;
			}
			if (secondBatch) {
				break;
			}
			// Go on with the second packed block, which uses its own key
			packed = "";
			length = "".length();
			chunkLength = '\u0005';
			i = -1;
			key = 42;
			secondBatch = true;
		}
		strings = decoded;
	}

	PropertyTableModel(DebugConfig pl) {
		config = pl;

		String[] strings = new String[5];
		strings[0] = PropertyTableModel.strings[2];
		strings[1] = PropertyTableModel.strings[16];
		strings[2] = PropertyTableModel.strings[5];
		strings[3] = PropertyTableModel.strings[13];
		strings[4] = PropertyTableModel.strings[18];
		columnNames = strings;

		data = new Object[][] {
				{ PropertyTableModel.strings[25], PropertyTableModel.strings[7],
						PropertyTableModel.strings[0], new Integer(5),
						new Boolean(false) },
				{ PropertyTableModel.strings[20],
						PropertyTableModel.strings[15],
						PropertyTableModel.strings[12], new Integer(3),
						new Boolean(true) },
				{ PropertyTableModel.strings[3],
						PropertyTableModel.strings[21],
						PropertyTableModel.strings[23], new Integer(2),
						new Boolean(false) },
				{ PropertyTableModel.strings[9],
						PropertyTableModel.strings[4],
						PropertyTableModel.strings[11], new Integer(20),
						new Boolean(true) },
				{ PropertyTableModel.strings[24],
						PropertyTableModel.strings[26],
						PropertyTableModel.strings[17], new Integer(10),
						new Boolean(false) } };
	}

	private String columnNames[];
	private Object data[][];

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return data.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		return data[row][col];
	}

	public Class<? extends Object> getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public boolean isCellEditable(int row, int col) {
		if (col < 2) {
			return false;
		} else {
			return true;
		}
	}

	public void setValueAt(Object value, int row, int col) {
		if (config.debug) {
			System.out.println(PropertyTableModel.strings[1] + row + ""
					+ col + PropertyTableModel.strings[14] + value
					+ PropertyTableModel.strings[6] + value.getClass()
					+ "");
		}
		data[row][col] = value;
		fireTableCellUpdated(row, col);

		if (config.debug) {
			System.out.println(PropertyTableModel.strings[10]);
			dumpTable();
		}
	}

	private void dumpTable() {
		int nrows = getRowCount();
		String[] flags = FlagSource.getFlags();
		int ncols = getColumnCount();
		int i = 0;
		// Without flags the first bound check of each loop is skipped
		boolean checkRow = flags != null;
		for (;;) {
			if (checkRow && i >= nrows) {
				System.out.println(PropertyTableModel.strings[19]);
				return;
			}
			checkRow = true;
			System.out.print(PropertyTableModel.strings[22] + i + "");
			int col = 0;
			boolean checkCol = flags != null;
			for (;;) {
				if (checkCol && col >= ncols) {
					System.out.println();
					i++;
					break;
				}
				checkCol = true;
				System.out.print(PropertyTableModel.strings[8]
						+ data[i][col]);
				col++;
			}
		}
	}
}
