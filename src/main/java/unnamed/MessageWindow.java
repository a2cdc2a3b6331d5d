package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class MessageWindow extends JFrame {

	private JPanel contentPanel;
	private JTextPane messageArea;
	private static final String[] strings;

	// Decodes the packed string table used by this window.
	static {
		String[] decoded = new String[7];
		int count = 0;
		String packed = "kl.\u007fB\u000c\u0007\u0014&(\u007fJ\u0012)";
		int packedLength = packed.length();
		char partLength = '\u0006';
		int offset = -1;
		outer:
		while (true) {
			int key = 73;
			offset++;
			String part = packed.substring(offset, offset + partLength);
			int stage = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 97;
							break;
						case 1:
							mask = 64;
							break;
						case 2:
							mask = 9;
							break;
						case 3:
							mask = 66;
							break;
						case 4:
							mask = 110;
							break;
						case 5:
							mask = 55;
							break;
						default:
							mask = 94;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((offset += partLength) < packedLength) {
							partLength = packed.charAt(offset);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((offset += partLength) < packedLength) {
							partLength = packed.charAt(offset);
							continue outer;
						}
						packed = "\u0015\u0015A\u000c<\u0009/\u001fK\u000c{e\u00106\u0016\u0002\u00141\u0005\u0008\u0015F\u000c<\u0006g\u0012G\u001583";
						packedLength = packed.length();
						partLength = '\u0005';
						offset = -1;
						break;
				}
				key = 58;
				offset++;
				part = packed.substring(offset, offset + partLength);
				stage = 0;
			}
		}
	}

	public static void main(String[] args) {
		EventQueue.invokeLater(new MessageLauncher());
	}

	public MessageWindow() {
		this.setDefaultCloseOperation(3);
		this.setBounds(100, 100, 450, 300);
		this.contentPanel = new JPanel();
		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.contentPanel.setLayout(new BorderLayout(0, 0));
		this.setContentPane(this.contentPanel);
		this.messageArea = new JTextPane();
		String[] strings = MessageWindow.strings;
		this.messageArea.setContentType(strings[3]);
		this.messageArea.setEditable(false);
		this.messageArea.setOpaque(false);
		this.contentPanel.add(this.messageArea, strings[0]);
		this.contentPanel.add(new JTextArea(), strings[2]);
		JButton okButton = new JButton(strings[4]);
		okButton.addActionListener(new OkButtonListener(this));
		this.contentPanel.add(okButton, strings[5]);
	}

	public void showMessage(String text) {
		this.messageArea.setMaximumSize(new Dimension(100, 50));
		String[] strings = MessageWindow.strings;
		this.messageArea.setText(strings[6] + text
				+ strings[1]);
	}

}
