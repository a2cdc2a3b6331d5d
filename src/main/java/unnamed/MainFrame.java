package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class MainFrame extends JFrame {

	private JPanel contentPanel;
	static ColorButton iconLabel;
	private JTextField textField;
	private JCheckBox checkBox;
	private static final String[] labels;

	// Decodes the frame's string constants from two encoded blocks
	static {
		String[] strings = new String[8];
		int index = 0;
		String encoded = "\u001b\u0001o\u007f#\u000b@\u001di:}4!F";
		int encodedLength = encoded.length();
		char chunkSize = '\016';
		int offset = -1;
		int base = 105;
		boolean secondPart = false;
		while (true) {
			char[] chars = encoded.substring(++offset, offset + chunkSize).toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 7) {
				case 0:
					key = 41;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 102;
					break;
				case 4:
					key = 50;
					break;
				case 5:
					key = 63;
					break;
				default:
					key = 114;
					break;
				}
				chars[position] = (char) (chars[position] ^ (base ^ key));
				position++;
			} while (position < chars.length);
			strings[index++] = new String(chars).intern();
			if ((offset += chunkSize) < encodedLength) {
				chunkSize = encoded.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			encoded = "U!G\u0015\r\u0012M\u0006hL\u000bBW\u0015\u0006mw\u0019\u0009U}\u0006u!E\rHR\u000fu,D\u0016^EMWdH\u0016AO\u0018D\u0008U!G\u0015\r\u0010M\u0006\u0008U!G\u0015\r\u0011M\u0006\u0007s*J\u001bAE\u0009";
			encodedLength = encoded.length();
			chunkSize = '\016';
			offset = -1;
			base = 31;
			secondPart = true;
		}
		labels = strings;
		iconLabel = new ColorButton();
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(() -> {
			try {
				MainFrame frame = new MainFrame();

				frame.setVisible(true);
			} catch (Exception e) {
				AppLog.logger.error(e);
			}
		});
	}

	public MainFrame() {
		setDefaultCloseOperation(3);
		setBounds(100, 100, 450, 300);

		contentPanel = new JPanel();
		String text = ColorButton.getLabelText();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPanel);

		JPanel panel = new JPanel();

		contentPanel.add(panel, labels[3]);
		panel.setLayout(new MigLayout("", labels[0], labels[2]));

		iconLabel.setBounds(0, 0, 32, 32);
		iconLabel.setBorder(new LineBorder(Color.BLACK, 2));
		iconLabel.setHandler(new ActionHandler3(this, null, labels[4], iconLabel));

		panel.add(iconLabel, labels[5]);

		checkBox = new JCheckBox(labels[7]);
		panel.add(checkBox, labels[6]);

		textField = new JTextField();
		panel.add(textField, labels[1]);
		textField.setColumns(10);
		if (text != null)
			OwnedObservable.setCache(new String[2]);
	}
}
