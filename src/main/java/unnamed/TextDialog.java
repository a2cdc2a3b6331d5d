package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

public class TextDialog extends JDialog {

	private static final String MESSAGE_KEY;
	private static final long serialVersionUID = 1L;
	private JScrollPane scrollPane;
	private JTextArea textArea;
	private ActionListener escapeListener = e -> close();
	private static final String[] STRINGS;

	// the strings are decoded from two encoded blocks of length-prefixed segments
	static {
		String[] strings = new String[28];
		int count = 0;
		String data = "1\u007f2f&s";
		int length = data.length();
		int segmentLength = 6;
		int index = -1;
		int key = 96;
		boolean lastBlock = false;
		while (true) {
			index++;
			char[] chars = data.substring(index, index + segmentLength).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 38;
						break;
					case 1:
						mask = 109;
						break;
					case 2:
						mask = 51;
						break;
					case 3:
						mask = 118;
						break;
					case 4:
						mask = 102;
						break;
					case 5:
						mask = 34;
						break;
					default:
						mask = 60;
						break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			strings[count++] = new String(chars).intern();
			if ((index += segmentLength) < length) {
				segmentLength = data.charAt(index);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// the remaining strings come from a second block with its own key
			data = "\ry2|\"*7%)1}n\"=0\u0006\u0019n%}u\u001b\u0008!l;~\"uxr\u0008!l;~\"txr\u001e\u0001f'k\"20')#wz2x6fwfj#x!e>b`)90m\u0008!l;~\"rxr\u0004%{8e(\u0001f\"~ff6-}wqm6!b}?w\"2=:}wfmf,*lwqn/( f6`f\u000b\u0019n%}uj>+e;O\u0001}\u0002\u0019T\u0008+g$wv5xr\u000f\u0019T\u000cup)/no>~n\u001b\u0003\u001f\u0005\u0001e8ag\u0007\u0006l#sk*+\u0004\u0001f'k\u0005%{8ez\u000fm`:se#+mh'b,66%\u0002\u0019T\u0006\u0006`6~m!\u0008\ry2|\"*7%\u0007\u000fl$ac!=\u000e\u0019T\u000cup)/\u001fR\nI_\u001d\u0005\u0008!l;~\"vxr\u0008!l;~\"vxr\u0005%{8ez\u0009\u0006l#sk*+x)";
			length = data.length();
			segmentLength = 15;
			index = -1;
			key = 100;
			lastBlock = true;
		}
		STRINGS = strings;
		MESSAGE_KEY = STRINGS[10];
	}

	public TextDialog(Window owner, String title, String message, String selectedText) {
		super(owner, ModalityType.APPLICATION_MODAL);

		setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
		if (Checks.isEmpty(title)) {
			title = STRINGS[15];
		}
		setTitle(title);
		getRootPane().registerKeyboardAction(escapeListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		setIconImage(Toolkit.getDefaultToolkit().getImage(ServerConnectDialog.class.getResource(STRINGS[18])));
		getContentPane().setLayout(new MigLayout(STRINGS[0], STRINGS[9], STRINGS[13]));

		JPanel panelTools = new JPanel();
		getContentPane().add(panelTools, STRINGS[17]);
		panelTools.setLayout(new MigLayout("", STRINGS[2], STRINGS[19]));

		JLabel lblLicenses = new JLabel(STRINGS[22]);
		lblLicenses.setFont(new Font(STRINGS[20], Font.BOLD, 12));
		lblLicenses.setText(new StringBuilder(STRINGS[27]).append(message).toString());
		panelTools.add(lblLicenses, STRINGS[25]);

		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, STRINGS[7]);

		textArea = new JTextArea();
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		textArea.setText(selectedText);
		scrollPane.setViewportView(textArea);

		addButtons(selectedText);

		scrollToTop();

		setMinimumSize(new Dimension(800, 600));
		setPreferredSize(new Dimension(100, 800));

		setLocationRelativeTo(owner);
	}

	private void addButtons(String selectedText) {
		JPanel panelFooter = new JPanel();
		getContentPane().add(panelFooter, STRINGS[26]);
		panelFooter.setLayout(new MigLayout(STRINGS[12], STRINGS[23], STRINGS[11]));

		JButton btnCopy = new JButton(Messages.get(STRINGS[16], new Object[0]));
		panelFooter.add(btnCopy, STRINGS[24]);
		btnCopy.setToolTipText(STRINGS[5]);
		btnCopy.addActionListener(e -> {
			try {
				Toolkit.getDefaultToolkit().getSystemClipboard()
						.setContents(new StringSelection(selectedText), null);
			} catch (Exception ex) {
				AppLog.logger.error(STRINGS[8]);
			}
		});

		JButton btnOpen = new JButton(Messages.get(STRINGS[21], new Object[0]));
		panelFooter.add(btnOpen, STRINGS[4]);

		JButton btnCPrj = new JButton(Messages.get(STRINGS[1], new Object[0]));
		panelFooter.add(btnCPrj, STRINGS[3]);

		File[] logfiles = AppLog.listFiles(AppLog.logLocation, 1);
		if (logfiles.length == 0) {
			btnOpen.setEnabled(false);
			btnCPrj.setEnabled(false);
		} else {
			btnOpen.addActionListener(e -> Attribute.open(logfiles[0]));
			btnCPrj.addActionListener(e -> Attribute.open(logfiles[0].getParentFile()));
		}

		JButton btnCancel = new JButton(Messages.get(STRINGS[14], new Object[0]));
		panelFooter.add(btnCancel, STRINGS[6]);
		btnCancel.addActionListener(e -> setVisible(false));
	}

	public void scrollToTop() {
		textArea.setCaretPosition(0);
	}

	private void close() {
		setVisible(false);
	}

	public static void main(String[] args) {
	}

}
