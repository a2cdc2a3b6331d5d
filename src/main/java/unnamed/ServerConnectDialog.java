package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ServerConnectDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    JTextField keyInput;
    private JPanel typePanel;

    private HeaderPanel headerPanel;
    private JPanel buttonPanel;
    private JPanel mainPanel;
    private JPanel keyPanel;
    private JPanel queryPanel;

    private JComboBox<ConnectMode> typeCombo;

    JButton confirmButton;

    private ConnectMode selectedMode = null;

    private int result = JOptionPane.CANCEL_OPTION;
    private String enteredKey = "";
    ActionListener escapeListener = (actionEvent) -> {
        cancel();
    };
    private JTextField serverField;
    private JTextField portField;

    public int getResult() {
        return this.result;
    }

    public String getInput() {
        return this.enteredKey;
    }

    public ServerConnectDialog(Window parentDialog) {
        super(parentDialog, ModalityType.APPLICATION_MODAL);
        this.setupWindow(parentDialog);
        this.buildPanels();
        this.updateVisibility();
    }

    private void setupWindow(Window parentDialog) {
        this.setResizable(false);
        KeyStroke keyStroke = KeyStroke.getKeyStroke(27, 0);
        this.rootPane.registerKeyboardAction(this.escapeListener, keyStroke, 2);
        BufferedImage icon = IconLoader.loadImage(strings[30]);
        if (icon != null) {
            this.setIconImage(icon);
        }

        this.addWindowListener(new WindowCloser2(this));
        this.setTitle(Messages.getString(strings[6]));
        this.setSize(509, 339);
        this.getContentPane().setLayout(new MigLayout("", strings[33], strings[31]));
        this.headerPanel = new HeaderPanel();
        this.getContentPane().add(this.headerPanel, strings[3]);
        this.setLocationRelativeTo(parentDialog);
        this.pack();
    }

    private void buildPanels() {
        this.mainPanel = new JPanel();
        this.mainPanel.setBorder(new EtchedBorder(1, null, null));
        this.getContentPane().add(this.mainPanel, strings[13]);
        this.mainPanel.setLayout(new MigLayout("", strings[32], strings[27]));
        this.buildTypePanel();
        this.buildButtonPanel();
        this.getContentPane().add(this.buttonPanel, strings[20]);
        this.getRootPane().setDefaultButton(this.confirmButton);
    }

    private void buildTypePanel() {
        this.typePanel = new JPanel();
        this.mainPanel.add(this.typePanel, strings[45]);
        this.typePanel.setLayout(new MigLayout(strings[42], strings[10], strings[16]));
        JLabel typeLabel = new JLabel(Messages.getString(strings[4]));
        this.typePanel.add(typeLabel, strings[41]);
        this.typeCombo = new JComboBox();
        this.typeCombo.addActionListener((ev) -> {
            this.selectedMode = (ConnectMode) this.typeCombo.getSelectedItem();
            this.updateVisibility();
        });
        this.typeCombo.setModel(new DefaultComboBoxModel(ConnectMode.values()));
        this.typePanel.add(this.typeCombo, strings[55]);
        this.buildKeyPanel();
        this.mainPanel.add(this.keyPanel, strings[17]);
        this.buildQueryPanel();
        this.mainPanel.add(this.queryPanel, strings[40]);
    }

    private void buildKeyPanel() {
        this.keyPanel = new JPanel();
        this.keyPanel.setLayout(new MigLayout("", strings[52], strings[15]));
        JLabel keyLabel = new JLabel(Messages.getString(strings[48]));
        this.keyPanel.add(keyLabel, strings[50]);
        this.keyInput = new JTextField();
        this.keyInput.addFocusListener(new FocusHandler(this));
        this.keyInput.getDocument().addDocumentListener(new DocumentChangeListener(this));
        this.keyInput.setHorizontalAlignment(0);
        this.keyInput.setText(strings[53]);
        this.keyInput.setFont(new Font(strings[35], 0, 11));
        this.keyPanel.add(this.keyInput, strings[22]);
        this.keyInput.setColumns(10);
	}
		
	private void buildQueryPanel() {
        this.queryPanel = new JPanel();
		this.queryPanel.setLayout(new MigLayout("", strings[58], strings[11]));
        JLabel serverAddrLabel = new JLabel(Messages.getString(strings[0]));
		this.queryPanel.add(serverAddrLabel, strings[14]);
		this.serverField = new JTextField();
		this.queryPanel.add(this.serverField, strings[29]);
		this.serverField.setColumns(10);
        JLabel portLabel = new JLabel(strings[1]);
		this.queryPanel.add(portLabel, strings[49]);
		this.portField = new JTextField();
		this.portField.setHorizontalAlignment(0);
		this.portField.setText(strings[18]);
		this.portField.setColumns(10);
		this.queryPanel.add(this.portField, strings[8]);
		JLabel usernameLabel = new JLabel(Messages.getString(strings[2]));
		this.queryPanel.add(usernameLabel, strings[43]);
        JLabel flagLabel = new JLabel(Messages.getString(strings[46]));
		this.queryPanel.add(flagLabel, strings[37]);
        JComboBox<Object> flagCombo = new JComboBox();
		this.queryPanel.add(flagCombo, strings[12]);
        JLabel categoryLabel = new JLabel(Messages.getString(strings[24]));
		this.queryPanel.add(categoryLabel, strings[5]);
        JComboBox<Object> categoryCombo = new JComboBox();
		this.queryPanel.add(categoryCombo, strings[25]);
    }
	
	private void buildButtonPanel() {
		this.buttonPanel = new JPanel();
		this.buttonPanel.setBorder(null);
		this.buttonPanel.setLayout(new MigLayout(strings[23], strings[51], strings[38]));
		JPanel cancelPanel = new JPanel();
		this.buttonPanel.add(cancelPanel, strings[28]);
		cancelPanel.setLayout(new MigLayout(strings[42], strings[19], strings[9]));
        String iconPath = strings[56];
        JButton cancelButton = new JButton(Messages.getString(strings[36]));
		cancelButton.setActionCommand(strings[57]);
        cancelButton.setIcon(IconLoader.loadIconFromFile(iconPath, strings[54], 16));
		cancelButton.addActionListener((ev) -> {
            this.cancel();
        });
		cancelPanel.add(cancelButton, strings[44]);
		this.confirmButton = new JButton(Messages.getString(strings[7]));
        this.confirmButton.setFont(new Font(strings[34], 1, 11));
		this.confirmButton.setActionCommand(strings[39]);
        this.confirmButton.setIcon(IconLoader.loadIconFromFile(iconPath, strings[21], 16));
        this.confirmButton.addActionListener((ev) -> {
            this.confirm();
        });
		cancelPanel.add(this.confirmButton, strings[26]);
	}

	private void updateVisibility() {
		this.keyPanel.setVisible(false);
        Launcher.getEntries();
        this.queryPanel.setVisible(false);
        this.typePanel.setVisible(true);
        if (this.selectedMode == null) {
            this.selectedMode = (ConnectMode)this.typeCombo.getSelectedItem();
        }

        this.confirmButton.setEnabled(false);
        this.keyPanel.setVisible(this.selectedMode == ConnectMode.ENTER_KEY);
        this.queryPanel.setVisible(this.selectedMode == ConnectMode.QUERY_SERVER);
        if (this.selectedMode == ConnectMode.QUERY_SERVER) {
            Component[] components = this.queryPanel.getComponents();
            int count = components.length;

            for(int index = 0; index < count; ++index) {
                Component component = components[index];
                component.setEnabled(false);
            }
        }
		
		this.pack();
	}

    private void confirm() {
        this.result = JOptionPane.OK_OPTION;
        this.setVisible(false);
        if (this.selectedMode == ConnectMode.ENTER_KEY) {
            this.enteredKey = this.keyInput.getText();
        }

    }

    final void cancel() {
        this.result = JOptionPane.CANCEL_OPTION;
        this.setVisible(false);
    }

    private static final String[] strings;
    private static final String sharedString;

    // Decodes the class's string table from two length-prefixed, XOR-masked blocks.
    static {
        String[] ss = new String[59];
        int count = 0;
        String data = "=\u00153lt\u000cq\\\u001e1>e\u0017g\\\u001d>}t\u0011a\u0019Q${c\u0009g\u000eQ\u007fv~\u000cv\\\u001f6stPK,Xm\u0005,\u001e%j+\n)\u00022l1\u0011c\u0011\u0014m\u000e\u001f\u0014;r1O\"L]0l~\u0008z\u000b=\u0012#wg\u001ev\u0015\u001e9$\u0008\u001f\u0014;r1O\"O\u001a3\u00171rx\u0011g\\\u001d>}t\u0011a\u0019Q6}e\u0016t\u001d\u0005>q\u007f\u0008=\u0012#wg\u001ev\u0019\u0008\u001f\u0014;r1L\"L\u0002',\u0008',\u000cyc\u0010u!\u0008',\u000cCJ\"Y!\u0012\u001f\u0014;r1N\"NQd> Se\u000e\u001e f\r\u001f\u0014;r1O\"M]0l~\u0008\u0008\u001f\u0014;r1O\"L\u0004',\u000cC\u0002',\u0019\u001f\u0014;r1O\"M]0l~\u0008zP\u0019>zt\u0012m\u0018\u0014w-\u0004DAo.\u0004',\u000cC\u000e\u001f\u0014;r1O\"N]0l~\u0008z\u0002\u0013\u001a\u000e\u001f\u0014;r1O\"M]0l~\u0008z\u0008\u0015\u001f${e\u000c\"L\u0009?\u0010#{v\u0010p\u0005K\u0012\u001f\u0014;r1N\"OQd> Se\u000e\u001e f\u0008\u001f\u0014;r1N\"L";
        int dataLength = data.length();
        char segmentLength = '-';
        int position = -1;
        int key = 57;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 110;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    case 4:
                        mask = 40;
                        break;
                    case 5:
                        mask = 70;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            ss[count++] = new String(chars).intern();
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "\u007ftT\u001b\u0012z\u0008GLc*i\u0016z\u0014\u000eGLc*i\u0016z\u0014\u0005h4&P\"\u000eMDn!,TuEY\u007fh9I=\n\u007ftT!;H-yrR\u0006\u007fN})>z\u0006\u007fN})>z\u0006`@n*&@\niFa):W;GLk\u0006gHa%,K\u0008GLc*i\u0017z\u0016\u0002\u007ft\u0002kb\u0019GLc*i\u0017z\u0016\u0005h4&P\"\u0008Af\",J5@L/u\u0008GLc*i\u0017z\u0014\u0008MG|#=Tz\u0014\u0008GLc*i\u0017z\u0015\u0008GLc*i\u0017z\u0014\u000eGLc*i\u0017z\u0014\u0005h4&P\"\rh@l#'D?\u0004]v6,\u001d\u0007H@l#'D?\u000ch@l#'D?\u0004Bj?s\u0008GLc*i\u0015z\u0014\u0008GLc*i\u0017z\u0014\u0008\u007fN})>z\u0001y\u0006\u007fN})>z\u001d|qW\u001e\u0011\n\u0002|qW\u001ed\u007f\u0002|qWk\u0011\u007f\u0002|q\"\u001e\u0011\u007f\u0002|\u0006GHa%,K\u000eGLc*i\u0016z\u0014\u0005h4&P\"\rMJ`(:\u00086MJj(*B\u0006gHa%,K\u000c\u007ftT!;H-yrR\u001d\u0014";
            dataLength = data.length();
            segmentLength = '\u0006';
            position = -1;
            key = 97;
            lastBlock = true;
        }

        strings = ss;
        sharedString = strings[47];
    }
}
