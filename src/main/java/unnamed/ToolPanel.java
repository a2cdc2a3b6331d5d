package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

public class ToolPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JPanel innerPanel;
	public static final String LABEL_A;
	public static final String LABEL_B;
	public static final String LABEL_C;
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = MODE_FIRST << 1;
	private static String buttonLabel;
	private JToggleButton firstButton;
	private JToggleButton secondButton;
	private JToggleButton thirdButton;
	private static final String[] decodedStrings;

	// 解密字符串表：每段由长度字符和异或加密的内容组成
	static {
		final String[] strings = new String[14];
		int count = 0;
		String encoded = "t^\u001d[\u0014E\u0008FW\u001cQ\u0017k\u0010\u001f\u0004{V\u0000X\u0006}V\u001bU\u0017}\u0008FW\u001cQ\u0017k\u0010\u001f\u000eL\\\u0003XC(\u0010\u001f\u0015\u0008F\u000coH\rL\\\u0003XC(\u0010\u001f\u0015\u0008F\u000co";
		int encodedLength = encoded.length();
		int chunkLength = 6;
		int key = 81;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			final char[] cs = encoded.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 126;
					break;
				case 1:
					mask = 104;
					break;
				case 2:
					mask = 62;
					break;
				case 3:
					mask = 101;
					break;
				case 4:
					mask = 50;
					break;
				case 5:
					mask = 73;
					break;
				default:
					mask = 97;
					break;
				}
				cs[index] = (char) (cs[index] ^ (key ^ mask));
				index++;
			} while (index < cs.length);
			strings[count++] = new String(cs).intern();
			pos += chunkLength;
			if (pos < encodedLength) {
				chunkLength = encoded.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "Xf4},Po\u0006Ff9k:V\u000evf9by\u0012*$/2|6Ur\u0006N^\u000eS\u0002\u007f\u0006Nd'a.\u007f\u0006Nd'a.\u007f\u000evf9by\u0012*'/2|6Ur";
			encodedLength = encoded.length();
			chunkLength = 7;
			key = 107;
			pos = -1;
			lastPart = true;
		}
		decodedStrings = strings;
		LABEL_B = decodedStrings[7];
		LABEL_A = decodedStrings[8];
		LABEL_C = decodedStrings[3];
		buttonLabel = decodedStrings[2];
	}

	public ToolPanel(final Context c, final Container contentPanel) {
		this.setBorder(null);

		try {
			this.innerPanel = new JPanel();

			this.setLayout(new MigLayout(decodedStrings[1],
					decodedStrings[12], decodedStrings[0]));
			this.setPreferredSize(new Dimension(99, 168));

			innerPanel.setLayout(new MigLayout(decodedStrings[4],
					decodedStrings[11], decodedStrings[10]));
			this.add(innerPanel, decodedStrings[6]);

			firstButton = new JToggleButton(buttonLabel);
			this.innerPanel.add(firstButton, decodedStrings[5]);

			secondButton = new JToggleButton(buttonLabel);
			innerPanel.add(secondButton, decodedStrings[9]);

			thirdButton = new JToggleButton(buttonLabel);
			innerPanel.add(thirdButton, decodedStrings[13]);
		} catch (final Exception e) {
			AppLog.logger.error(e);
		}
	}

	public void refresh() {

	}

	public void onModelChanged(final Observable o, final Object arg) {
		refresh();
	}
}
