package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PasswordDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	JPasswordField passwordField;
	private Component owner;
	private int maxLength = 8; // Adjust the maximum length as needed

	private final char echoChar = '•';

	ActionListener escapeListener = ev -> {
		clearAndClose(ev);
	};

	public static void main(String[] args) {
		try {
			PasswordDialog dialog = new PasswordDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			String password = dialog.promptPassword();
			JOptionPane.showMessageDialog(null, stringTable[1] + password, stringTable[25],
					JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}

	public PasswordDialog(Window owner) {
		super(owner, ModalityType.APPLICATION_MODAL);
		setTitle(stringTable[27]);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.owner = owner;
		setType(Type.UTILITY);
		setResizable(false);

		// escape key
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(new WindowCloseAdapter(this));

		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, stringTable[16]);
		contentPanel.setLayout(new MigLayout("", stringTable[8], stringTable[13]));

		JLabel label = new JLabel("");
		label.setIcon(IconLoader.loadIconFromFile(stringTable[15], stringTable[20], 24));
		contentPanel.add(label, stringTable[0]);

		JLabel lblPromptLicense = new JLabel(stringTable[18]);
		lblPromptLicense.setFont(new Font(stringTable[6], Font.BOLD, 16));
		contentPanel.add(lblPromptLicense, stringTable[11]);

		final JButton btn_OpenFolder = new JButton("");
		btn_OpenFolder.addMouseListener(new HoverMouseAdapter(this));
		contentPanel.add(btn_OpenFolder, stringTable[30]);
		btn_OpenFolder.setContentAreaFilled(false);
		btn_OpenFolder.setBorder(null);

		btn_OpenFolder.setIcon(IconLoader.loadIconFromFile(stringTable[3], stringTable[9], 24));

		btn_OpenFolder.setPressedIcon(IconLoader.loadIconFromFile(stringTable[3], stringTable[2], 24));

		JPanel panel_1 = new JPanel();
		contentPanel.add(panel_1, stringTable[10]);
		Launcher[] encryptedFiles = LicenseCheck.getLaunchers();

		panel_1.setLayout(new MigLayout(stringTable[32], stringTable[29], stringTable[17]));

		passwordField = new JPasswordField();
		passwordField.setEchoChar(echoChar);
		passwordField.setText("");
		passwordField.addActionListener(event -> close());

		passwordField.setHorizontalAlignment(SwingConstants.CENTER);
		passwordField.setFont(new Font(stringTable[7], Font.BOLD, 40));
		passwordField.setText("");

		ComponentUtil.addChangeListener(passwordField, e -> {
			enforceMaxLength(e);
		});
		panel_1.add(passwordField, stringTable[28]);
		passwordField.setColumns(10);

		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, stringTable[33]);
			buttonPane.setLayout(new MigLayout("", stringTable[12], stringTable[5]));
			{
				JButton storeButton = new JButton(stringTable[23]);
				storeButton.addActionListener(event -> {
					passwordField.setText("");
					close();
				});
				storeButton.setActionCommand(stringTable[21]);
				storeButton.setIcon(IconLoader.loadIconFromFile(stringTable[3], stringTable[24], 16));
				buttonPane.add(storeButton, stringTable[26]);
			}
			{
				final JButton closeButton = new JButton(stringTable[14]);
				closeButton.addActionListener(ev -> {
					close();
				});
				closeButton.setFont(new Font(stringTable[22], Font.BOLD, 14));
				closeButton.setActionCommand(stringTable[4]);
				closeButton.setIcon(IconLoader.loadIconFromFile(stringTable[3], stringTable[31], 16));
				buttonPane.add(closeButton, stringTable[19]);
				getRootPane().setDefaultButton(closeButton);
			}
		}

		passwordField.setText("");

		this.pack();

		if (Launcher.current() == null) {
			LicenseCheck.setLaunchers(new Launcher[5]);
		}

	}

	private void enforceMaxLength(javax.swing.event.ChangeEvent e) {
		JTextField textField = (JTextField) e.getSource();
		if (textField != null) {
			String text = textField.getText();
			if (text.length() > maxLength) {
				textField.setText(text.substring(0, maxLength));
			}
		}
	}

	public String promptPassword() {
		setLocationRelativeTo(owner);
		this.setVisible(true);
		return getPassword();
	}

	public String getPassword() {
		return String.valueOf(passwordField.getPassword());
	}

	final void close() {
		setVisible(false);
		dispose();
	}

	private void clearAndClose(ActionEvent e) {
		passwordField.setText("");
		close();
	}

	private static final String[] stringTable;

	static {
		// the table is stored in two encoded parts, each a run of length-prefixed chunks
		String[] table = new String[34];
		int count = 0;
		String data = "sy\u000cj?Z! \u0015@n\u000fbj\u0009u0w\u0005\u007f?\u000fody\u0012c{P!\rvs\u000cbz\u0018^q\u007f\u0014oi\u000f\ry\u007f\u000fhlEmy\u007f\u0005h|\u000f\u0002_W\u0002KA\u0006Tu\u0001jp\r\n]s\u000eil\u001a`sy\u0004\nKA;am\u0005vMG=\u0006vs\u000cbz\u0018\u0011sy\u000cj?Z!!<S&.Ffbs\u0017\u0008sy\u000cj?[! \nK{\u0012ih7ZMG=\u0008KA;am\u0005vM\u0002_W\ry\u007f\u000fhlEmy\u007f\u0005h|\u000f\u0006Sy\u000erz\u0018\u0002KA$Ur\u0014cmJuxy@vm\u0005ee\u007f\u0014&t\u000fx0s\u0006&k\u0002d0l\u0012iu\u000fbd\u0008sy\u000cj?X! \u0003{y\u0019\u0006S}\u000eez\u0006\u0006Tu\u0001jp\r\u0006S}\u000eez\u0006\u0006s}\u000eez\u0006\u000b@n\u000fbj\u0009u0w\u0005\u007f\u0008sy\u000cj?[! \u0011@n\u000frz\u0009uux@vm\u0005ku\u007f\u0014\u000esy\u000cj?Z! 0\u0007tp\u001dy\u0006K{\u0012ih7\u0008sy\u000cj?X! \u0002\u007fw\u0008yr\u0013ck\u0019! ";
		int dataLength = data.length();
		int chunkLength = 8;
		int offset = -1;
		int key = 82;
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
			data = "|L*MH";
			dataLength = data.length();
			chunkLength = 5;
			offset = -1;
			key = 109;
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
			return 66;
		case 1:
			return 78;
		case 2:
			return 50;
		case 3:
			return 84;
		case 4:
			return 77;
		case 5:
			return 56;
		default:
			return 83;
		}
	}

}
