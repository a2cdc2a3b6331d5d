package unnamed;

import javax.swing.table.AbstractTableModel;

class PropertyTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	final DebugConfig config;

	private static final String[] strings;

	static {
		String[] decoded = new String[27];
		int count = 0;
		String packed = "Q+\u0018ZpH1p!\u001eCu\u0011Q \u0003Y{I7\"3\u0016AgBpc1W\nD,\u0005^f\u0007\u001ec(\u0012\u0003Q0\u0012";
		int length = packed.length();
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
			packed = "O7\u0004Cm\u0005K/\u0002E|\u00118w\u000cY(T$k+\u000cYkXjw9M\u0005K2\u0004C`\u00028\u007f\u0004R>\u0003R\u0012V:\u001a\u0017~\\&m:MXn\u001d.y+\u000c\r\rK/\u0008Rl\u001d8}>\u0009^fZ\u0006J0\u001a^fZ\n;\u007f\u0002Q(d/y-\u001e\u00048+\u0002\u0017\u0003\\0\u0008\u0009T>\u001eC(s+u:\u0004H0\u0002[\nN:\nR|\\8q>\u0003\u001a5r@\u001a%\u0010g5r@\u001a%\u0010g5r@\u001a%\u0010g5r@\u001a%\u0004R0\u0005Y\u0005Z3\u000cTc\u00088\u007fM\u0017zR=8\u0008S1\u0004C|T$\u007f\u0003R0\u0008\u0005S>\u0019_q\u0005Z-\u0002@f";
			length = packed.length();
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
		int[] flags = FlagSource.getFlags();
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
