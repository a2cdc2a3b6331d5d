package unnamed;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;

import net.miginfocom.swing.MigLayout;

public class ItemListDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private List<String> items;

	public ItemListDialog(JFrame frame, LicenseCheck utils, String... values) {
		this(frame, utils, Arrays.asList(values));
	}

	public ItemListDialog(JFrame frame, LicenseCheck utils, List<String> values) {
		super(frame, ModalityType.APPLICATION_MODAL);
		FlowState.get();
		this.items = values;
		initialize(utils);
		if (Launcher.current() == null) {
			FlowState.set(new String[4]);
		}
	}

	private void initialize(LicenseCheck utils) {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		String[] repeat = FlowState.get();
		setTitle(stringTable[7]);
		getContentPane().setLayout(new MigLayout("", stringTable[9], stringTable[6]));

		setResizable(false);

		if (this.getParent() != null) {
			setBounds(this.getParent().getX(), this.getParent().getY(), 356, 356);
			setMaximumSize(new Dimension(this.getParent().getWidth() / 2, this.getParent().getHeight() / 2));
		}

		if (this.getParent() == null || repeat != null) {
			setBounds(100, 100, 356, 356);
			setMaximumSize(new Dimension(512, 512));
		}

		JScrollPane scrollPane = createScrollPane(utils);

		getContentPane().add(scrollPane, stringTable[8]);

		JButton closeButton = new JButton(stringTable[10]);
		closeButton.addActionListener(e -> dispose());
		getContentPane().add(closeButton, stringTable[5]);

		this.pack();
	}

	private JScrollPane createScrollPane(LicenseCheck utils) {
		String[] repeat = FlowState.get();
		JPanel panel = new JPanel();

		StringBuilder activeRowStyle = new StringBuilder(stringTable[2]);
		int rows = 0;
		if (repeat != null) {
			activeRowStyle.append(stringTable[0]);
			rows++;
		}
		while (rows < items.size()) {
			activeRowStyle.append(stringTable[0]);
			rows++;
		}

		panel.setLayout(new MigLayout("", stringTable[3], activeRowStyle.toString()));

		int i = 0;
		Iterator<String> iterator = items.iterator();
		boolean skipCheck = repeat != null;
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			String item = iterator.next();
			ItemRow row = new ItemRow(utils.resolve(item));
			panel.add(row, String.format(stringTable[1], i));
			i++;
			panel.add(new JSeparator(), String.format(stringTable[4], i));
			i++;
		}

		JScrollPane scrollPane = new JScrollPane(panel);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		if (this.getParent() != null) {
			scrollPane.setMaximumSize(new Dimension(this.getParent().getWidth(), this.getParent().getHeight() / 2));
			if (repeat == null) {
				return scrollPane;
			}
		}

		scrollPane.setMaximumSize(new Dimension(356, 356));
		return scrollPane;
	}

	private static final String[] stringTable;

	static {
		// the table is stored in two encoded parts, each a run of length-prefixed chunks
		String[] table = new String[11];
		int count = 0;
		String data = ".\u0001%8\u000f\u00169\u0012\u0009J@QP8R\u0002\u0018\u001f\u0006\r\u0002.\u0001";
		int dataLength = data.length();
		int chunkLength = 4;
		int offset = -1;
		int key = 104;
		boolean lastPart = false;
		while (true) {
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			table[count++] = decode(chunk, key).intern();
			offset += chunkLength;
			if (offset < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "*?\u0008\u000e\u0019)\u000f\u0012=\u0016\rNDUT<V\u0006\u001c\u001b\u0002\u0009\u0015\u0012=\u0016\rNDU@t\u001b\r\u0007\u0013\u001b\u0009x\u0008\u0008\u0009\u001c\u0001\u0008*?\u0008\u000e\u0019).,\u000f=1\u0019\u0004\u0000\u0017\u0010Q=\u0014\u0015\u001c\u001d\u0010\u0002\r\u0012=\u0016\rNDUAt\u001d\u0013\u0001\u0003\u0006*?\u0008\u000e\u0019)\u000524\u0015\u0012\u000b";
			dataLength = data.length();
			chunkLength = 6;
			offset = -1;
			key = 108;
			lastPart = true;
		}
		stringTable = table;
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
			i++;
		} while (i < chars.length);
		return new String(chars);
	}

	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 29;
		case 1:
			return 52;
		case 2:
			return 22;
		case 3:
			return 13;
		case 4:
			return 2;
		case 5:
			return 24;
		default:
			return 25;
		}
	}
}
