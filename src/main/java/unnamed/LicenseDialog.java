package unnamed;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

/**
 * Modal dialog that lets users view and manage licensing information.
 */
public class LicenseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** File types supported by the import dialog. */
	private static List<ExtensionFormat> allowedFiles;

	private JButton primaryButton;
	private JTextField companyField;
	private JTextField mailField;
	private JPanel topPanel;
	private JPanel infoPanel;
	private JTextField expiryField;
	private JTextField statusField;
	private JTextField userNameField;
	private JPanel bottomPanel;
	private JLabel productLabel;
	private JPanel buttonPanel;
	private JButton closeButton;
	private JTextField keyField;
	private JTextField serialField;
	private JTextField licenseIdField;
	private JButton importButton;

	Settings app;
	ItemRepository license;
	JButton checkButton;
	ActionListener escapeAction;
	JButton activateButton;
	JLabel messageLabel;
	private Icon icon;
	static boolean accepted;

	/**
	 * Indicates whether the user completed a license dialog.
	 */
	public static boolean isAccepted() {
		return accepted;
	}

	public LicenseDialog(final Window parent, Settings app) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		icon = IconLoader.loadIconFromFile(strings[37], strings[17], 24);
		escapeAction = e -> closeDialog();

		this.app = app;
		license = this.app.getLicense();

		var img = IconLoader.loadImage(strings[67]);
		if (img != null) {
			this.setIconImage(img);
		}
		this.setResizable(false);
		this.addComponentListener(new DialogComponentListener(this));
		this.addWindowListener(new DialogWindowListener(this));
		buildLayout();

		var stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		if (license.isDialogNeeded()) {
			pack();
			this.setLocationRelativeTo(parent);
		} else {
			this.closeDialog();
		}
	}

	/**
	 * Returns the product type associated with the current license manager.
	 * Defaults to {@code MYSURVEYAPPLICATION} when unavailable.
	 */
	private LicenceProduct getProductType() {
		LicenseManager2 lm = this.license.getLicenseManager();
		return lm == null || lm.getProductType() == null ? LicenceProduct.MYSURVEYAPPLICATION : lm.getProductType();
	}

	/**
	 * Centers the dialog on the given frame and shows it.
	 */
	public void showAt(JFrame parent) {
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

	@Override
	public void dispose() {
		if (!license.isValid()) {
			System.exit(-1);
		}
		super.dispose();
	}

	/**
	 * Refreshes dialog fields with current licensing information.
	 */
	final void refresh() {
		this.buttonPanel.setVisible(true);
		this.infoPanel.setVisible(true);

		this.licenseIdField.setText(this.license.getLicenseId());
		if (!license.hasLicense()) {
			this.productLabel.setText(strings[87]);
			this.setActionsEnabled(false);
			statusField.setText(Messages2.get(strings[41]));
			statusField.setForeground(Color.red);
			userNameField.setText("");
			mailField.setText("");
			companyField.setText("");
			updateCloseButton(false);
			this.updateFields();
			this.setSize(this.getWidth(), this.calculateHeight());
			pack();
			return;
		}
		this.setActionsEnabled(true);
		this.updateCloseButton(true);
		this.productLabel.setText(this.license.getProductName());
		this.licenseIdField.setText(this.license.getLicenseId());
		this.keyField.setText(this.license.getLicenseKey());
		this.keyField.setToolTipText(this.license.getLicenseKey());
		this.updateFields();

		this.setSize(this.getWidth(), calculateHeight());
		pack();
	}

	private int calculateHeight() {
		int newheight = 50 + (int) this.topPanel.getBounds().getMaxY();
		if (this.infoPanel.isVisible()) {
			newheight = 50 + (int) this.infoPanel.getBounds().getMaxY();
		}

		newheight += this.bottomPanel.getHeight();

		return newheight;
	}

	private void updateFields() {
		this.statusField.setText(this.license.getStatusText());
		if (this.license.isValid()) {
			updateActivationState();
		} else {
			String error = this.license.getErrorMessage();
			this.statusField.setText(error);
			AppLog.log.error(strings[10] + error);
			this.statusField.setForeground(Color.red);
			this.setButtonsFor(ActivationAction.NONE);
			this.updateCloseButton(false);
		}
		if (this.license.hasStatusNote()) {
			this.statusField.setText(this.statusField.getText() + " " + Messages2.get(strings[48]));
		}

		this.updateExpiry();
		this.serialField.setText(this.license.getSerial());
		this.userNameField.setText(this.license.getUserInfo(UserInfoField.USER_NAME));
		this.mailField.setText(this.license.getUserInfo(UserInfoField.USER_MAIL));
		this.companyField.setText(this.license.getUserInfo(UserInfoField.USER_COMPANY));
	}

	private void updateExpiry() {
		this.expiryField.setText(this.license.getExpiryText());

		if (this.license.isExpired()) {
			expiryField.setForeground(Color.RED);
			updateCloseButton(false);
		} else {
			expiryField.setForeground(Color.BLUE);
		}
	}

	private void updateActivationState() {
		if (this.license.isActivated()) {
			if (this.license.getLicenceType() != LicenceType.CRYPTLEX) {
				this.statusField.setText(Messages2.get(strings[83]));
			}
			this.statusField.setForeground(new Color(0, 130, 0));

			this.updateCloseButton(true);
			this.setButtonsFor(ActivationAction.DEACTIVATE_LICENSE);
			this.closeButton.setEnabled(true);
		} else if (this.license.isActivationNotRequired()) {
			if (this.license.getLicenceType() != LicenceType.CRYPTLEX) {
				this.statusField.setText(Messages2.get(strings[32]));
			}
			this.statusField.setForeground(new Color(0, 130, 0));
			this.expiryField.setText(Messages2.get(strings[55]));
			this.statusField.setForeground(Color.blue);
			this.expiryField.setForeground(Color.blue);
			this.setButtonsFor(ActivationAction.NONE);
			this.updateCloseButton(true);
			this.closeButton.setEnabled(true);
		} else {
			if (this.license.getLicenceType() != LicenceType.CRYPTLEX) {
				this.statusField.setText(Messages2.get(strings[34]));
			}
			this.expiryField.setText(Messages2.get(strings[42]) + this.license.formatDate((Date) null));
			this.statusField.setForeground(Color.blue);
			this.expiryField.setForeground(Color.blue);
			this.setButtonsFor(ActivationAction.ACTIVATE_LICENSE);
			this.updateCloseButton(false);
		}
	}

	private void setButtonsFor(ActivationAction action) {
		switch (action) {
			case ACTIVATE_LICENSE:
				this.primaryButton.setText(this.license.hasCustomButtonText() ? strings[64] : Messages2.get(strings[104]));
				this.primaryButton.setActionCommand(action.name());
				this.primaryButton.setVisible(true);
				this.primaryButton.setEnabled(true);

				this.activateButton.setEnabled(this.license.canActivate());
				this.activateButton.setVisible(true);
				this.activateButton.setActionCommand(action.name());
				this.activateButton.setText(Messages2.get(strings[65]));

				this.importButton.setText(Messages2.get(strings[52]));
				this.importButton.setEnabled(this.license.canActivate());
				this.importButton.setVisible(true);
				return;
			case DEACTIVATE_LICENSE:
				this.primaryButton.setActionCommand(action.name());
				this.primaryButton.setText(Messages2.get(strings[59]));
				this.primaryButton.setText(license.hasCustomButtonText() ? strings[80] : Messages2.get(strings[19]));
				this.primaryButton.setEnabled(true);
				this.primaryButton.setVisible(true);

				this.activateButton.setActionCommand(action.name());
				this.activateButton.setText(Messages2.get(strings[22]));
				this.activateButton.setEnabled(this.license.canDeactivate());
				this.activateButton.setVisible(true);

				this.importButton.setActionCommand(action.name());
				this.importButton.setText(Messages2.get(strings[51]));
				this.importButton.setEnabled(this.license.canImport());
				this.importButton.setVisible(true);
				return;
		}

		this.primaryButton.setActionCommand(ActivationAction.NONE.name());
		this.primaryButton.setVisible(false);
		this.primaryButton.setEnabled(false);

		this.activateButton.setActionCommand(ActivationAction.NONE.name());
		this.activateButton.setVisible(false);
		this.activateButton.setEnabled(false);

		this.importButton.setActionCommand(ActivationAction.NONE.name());
		this.importButton.setVisible(false);
		this.importButton.setEnabled(false);
	}

	private void handleSubmit(ActionEvent event) {
		boolean dialogAccepted = false;
		if (license.needsModeSelection()) {
			dialogAccepted = runActivationDialog();
		} else {
			dialogAccepted = runOfflineDialog();
		}
		if (dialogAccepted) {
			accepted = true;
			this.refresh();
		}
	}

	private boolean runActivationDialog() {
		EdfMode mode = this.license.getMode();
		var reportDialog = new ReportDialog2(this, mode);
		reportDialog.setVisible(true);

		if (reportDialog.getResult() != JOptionPane.OK_OPTION) {
			return false;
		}
		license.setMode(reportDialog.getMode());
		return true;
	}

	private boolean runOfflineDialog() {
		var dialog = new ServerConnectDialog(this);
		dialog.setVisible(true);

		if (dialog.getResult() != JOptionPane.OK_OPTION) {
			return false;
		}
		var input = dialog.getInput();
		if (input != null && !license.loadLicenseKey(input)) {
			JOptionPane.showMessageDialog(this, strings[99] + this.license.getErrorMessage(), strings[101],
					JOptionPane.ERROR_MESSAGE);
		}
		return true;
	}

	private void onPrimaryAction(ActionEvent event) {
		this.updateCloseButton(false);
		var action = ActivationAction.parse(this.primaryButton.getActionCommand());
		switch (action) {
			case ACTIVATE_LICENSE:
				this.runLicenseTask(event);
				break;
			case DEACTIVATE_LICENSE:
				this.runDeactivationTask(event);
				break;
			default:
				break;
		}
	}

	private void runLicenseTask(ActionEvent event) {
		this.setActionsEnabled(false);
		this.checkButton.setEnabled(false);

		var task = new LicenseCheckTask(this);
		task.execute();

		this.messageLabel.setText(Messages2.get(strings[75]));
		this.setActionsEnabled(false);
		this.checkButton.setEnabled(false);
	}

	private void setActionsEnabled(boolean enabled) {
		this.primaryButton.setEnabled(enabled);
		this.activateButton.setEnabled(enabled && this.license.canActivate());
		this.importButton.setEnabled(enabled && this.license.canImport());
	}

	private void runDeactivationTask(ActionEvent event) {
		var task = new LicenseDeactivationTask(this);
		task.execute();

		this.messageLabel.setText(Messages2.get(strings[2]));

		this.setActionsEnabled(false);
		this.checkButton.setEnabled(false);
	}

	private void updateCloseButton(boolean mainAction) {
		var iconset = strings[37];
		if (mainAction) {
			this.closeButton.setText(Messages2.get(strings[105]));
			this.closeButton.setIcon(IconLoader.loadIconFromFile(iconset, strings[86], 24));
		} else {
			this.closeButton.setText(Messages2.get(strings[82]));
			this.closeButton.setIcon(IconLoader.loadIconFromFile(iconset, strings[25], 24));
		}
	}

	final void closeDialog() {
		if (Context.getCurrent() != null) {
			Context.getCurrent().update();
		}

		if (license.getMode() == EdfMode.UNDEFINED) {
			LicenceService.selectMode(this);
		}
		this.setVisible(false);
	}

	private void handleExitRequest() {
		if (!LicenseDialog.isAccepted()) {
			return;
		}
		boolean shouldExit = true;

		if (shouldExit) {
			JOptionPane.showMessageDialog(this, Messages2.get(strings[26]), Messages2.get(strings[78]),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			int selected = JOptionPane.showOptionDialog(this, Messages2.get(strings[0]), Messages2.get(strings[63]),
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, null, null);

			if (selected != JOptionPane.NO_OPTION) {
				return;
			}
		}

		AppContext w = AppContext.getInstance();
		AppContext3 context = w == null ? null : w.getActiveContext();
		if (context != null) {
			context.exit();
		}
	}

	private void buildLayout() {
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(Messages2.get(strings[84]));
		this.getContentPane().setLayout(new MigLayout("", strings[66], strings[109]));

		JPanel logoPanel = new JPanel();
		logoPanel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		logoPanel.setLayout(new MigLayout(strings[15], strings[74], strings[61]));
		JLabel logoLabel = new JLabel("");
		BufferedImage logo = IconLoader.loadImage(strings[103]);
		if (logo != null) {
			logoLabel.setIcon(new ImageIcon(logo));
		}
		logoPanel.add(logoLabel, strings[47]);
		this.getContentPane().add(logoPanel, strings[108]);

		// hidden check box kept in the layout
		JCheckBox checkBox = new JCheckBox(Messages2.get(strings[112]));
		this.getContentPane().add(checkBox, strings[40]);
		checkBox.setVisible(false);

		buildTopPanel();
		buildUserPanel();
		buildBottomPanel();
	}

	private void buildTopPanel() {
		this.topPanel = new JPanel();
		this.topPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[107]), Messages2.get(strings[28]),
				TitledBorder.LEADING, TitledBorder.TOP, null));
		this.topPanel.setLayout(new MigLayout("", strings[13], strings[111]));

		JLabel productTitle = new JLabel(Messages2.get(strings[102]));
		this.topPanel.add(productTitle, strings[88]);
		this.productLabel = new JLabel();
		this.productLabel.setFont(new Font(strings[57], Font.BOLD, 14));
		this.topPanel.add(this.productLabel, strings[5]);

		JLabel licenseIdTitle = new JLabel(Messages2.get(strings[73]));
		this.topPanel.add(licenseIdTitle, strings[114]);
		this.licenseIdField = new JTextField();
		this.licenseIdField.setEnabled(false);
		this.licenseIdField.setEditable(false);
		this.licenseIdField.setColumns(10);
		this.topPanel.add(this.licenseIdField, strings[69]);

		buildButtonPanel();
		this.getContentPane().add(this.topPanel, strings[97]);
	}

	private void buildButtonPanel() {
		this.buttonPanel = new JPanel();
		this.buttonPanel.setLayout(new MigLayout(strings[92], strings[56], strings[23]));

		JLabel statusTitle = new JLabel();
		statusTitle.setText(Messages2.get(strings[33]));
		this.buttonPanel.add(statusTitle, strings[89]);
		this.statusField = new JTextField();
		this.statusField.setEditable(false);
		this.buttonPanel.add(this.statusField, strings[38]);

		JLabel expiryTitle = new JLabel();
		expiryTitle.setText(Messages2.get(strings[106]));
		this.buttonPanel.add(expiryTitle, strings[79]);
		this.expiryField = new JTextField();
		this.expiryField.setEditable(false);
		this.buttonPanel.add(this.expiryField, strings[95]);

		JLabel serialTitle = new JLabel();
		serialTitle.setText(Messages2.get(strings[3]));
		this.buttonPanel.add(serialTitle, strings[35]);
		this.serialField = new JTextField();
		this.serialField.setFont(new Font(strings[57], Font.PLAIN, 11));
		this.serialField.setEditable(false);
		this.buttonPanel.add(this.serialField, strings[117]);

		JLabel keyTitle = new JLabel();
		keyTitle.setText(Messages2.get(strings[58]));
		this.buttonPanel.add(keyTitle, strings[12]);
		this.keyField = new JTextField();
		this.keyField.setFont(new Font(strings[57], Font.ITALIC, 10));
		this.keyField.setEditable(false);
		this.buttonPanel.add(this.keyField, strings[70]);

		buildButtons();

		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new MigLayout(strings[92], strings[44], strings[90]));
		this.messageLabel = new JLabel();
		this.messageLabel.setForeground(Color.red);
		this.messageLabel.setText(" ");
		messagePanel.add(this.messageLabel, strings[30]);
		this.buttonPanel.add(messagePanel, strings[24]);

		this.topPanel.add(this.buttonPanel, strings[93]);
	}

	private void buildButtons() {
		this.primaryButton = new JButton(Messages2.get(strings[14]));
		this.primaryButton.setFont(new Font(strings[110], Font.BOLD, 11));
		this.buttonPanel.add(this.primaryButton, strings[100]);
		this.primaryButton.addActionListener(this::onPrimaryAction);
		this.primaryButton.setActionCommand(ActivationAction.ACTIVATE_LICENSE.name());

		this.activateButton = new JButton(Messages2.get(strings[62]));
		this.activateButton.addActionListener(e -> openActivationDialog());
		this.activateButton.setFont(new Font(strings[57], Font.BOLD, 11));
		this.activateButton.setActionCommand(ActivationAction.ACTIVATE_LICENSE.name());
		this.buttonPanel.add(this.activateButton, strings[29]);

		this.importButton = new JButton(Messages2.get(strings[116]));
		this.importButton.addActionListener(e -> importLicenseFile());
		this.importButton.setFont(new Font(strings[57], Font.BOLD, 11));
		this.importButton.setActionCommand(ActivationAction.ACTIVATE_LICENSE.name());
		// license files may also be dropped onto the import button
		new FileDropTarget(this.importButton, this::onFilesDropped);
		this.buttonPanel.add(this.importButton, strings[113]);
	}

	private void openActivationDialog() {
		boolean activate = this.activateButton.getActionCommand().equals(ActivationAction.ACTIVATE_LICENSE.name());
		String productCode = this.app.getProductCode();
		String hardwareId = HardwareID.getHardwareIDFromHostName();
		if (!activate) {
			FileUtils.deleteQuietly(this.license.getLicenseFile(false));
		}
		ActivationDialog dialog;
		if (this.license.getLicenceType() == LicenceType.CRYPTLEX) {
			dialog = new CryptlexActivationDialog(this, activate, productCode, hardwareId, this.license);
		} else {
			dialog = new ActivationDialog(this, activate, productCode, hardwareId, this.license);
		}
		dialog.setVisible(true);
		this.refresh();
	}

	private void importLicenseFile() {
		LicenseFileChooser chooser = new LicenseFileChooser();
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogTitle(Messages2.get(strings[76]));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.addChoosableFileFilter(
				new FileNameExtensionFilter(Messages2.get(strings[60]), ExtensionFormat.toExtensions(allowedFiles)));

		File file = null;
		boolean cancelled = false;
		while (!cancelled && file == null) {
			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				file = chooser.getSelectedFile();
			} else {
				cancelled = true;
			}
		}
		if (!cancelled) {
			File selectedFile = chooser.getSelectedFile();
			this.license.importLicenseFile(selectedFile);
			this.refresh();
			if (!this.license.isActivated()) {
				JOptionPane.showMessageDialog(this,
						Messages2.get(strings[46]) + this.license.getImportMessage() + strings[20],
						Messages2.get(strings[8]), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void buildBottomPanel() {
		this.bottomPanel = new JPanel();
		this.bottomPanel.setLayout(new MigLayout(strings[92], strings[7], strings[9]));

		this.checkButton = new JButton();
		this.checkButton.setIcon(IconLoader.loadIconFromFile(strings[81], strings[94], 24));
		this.checkButton.setText(Messages2.get(strings[45]));
		this.checkButton.addActionListener(this::handleSubmit);
		this.bottomPanel.add(this.checkButton, strings[49]);

		this.closeButton = new JButton(Messages2.get(strings[43]));
		this.closeButton.addActionListener(e -> closeDialog());
		this.closeButton.setIcon(IconLoader.loadIconFromFile(strings[37], strings[85], 24));
		this.bottomPanel.add(this.closeButton, strings[96]);

		this.getContentPane().add(this.bottomPanel, strings[31]);
	}

	private void buildUserPanel() {
		this.infoPanel = new JPanel();
		this.infoPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[4]), Messages2.get(strings[50]),
				TitledBorder.LEADING, TitledBorder.TOP, null));
		this.infoPanel.setLayout(new MigLayout("", strings[18], strings[77]));

		JLabel userNameTitle = new JLabel();
		userNameTitle.setText(Messages2.get(strings[53]));
		this.userNameField = new JTextField();
		this.userNameField.setEditable(false);
		this.infoPanel.add(userNameTitle, strings[98]);
		this.infoPanel.add(this.userNameField, strings[11]);

		JLabel mailTitle = new JLabel();
		mailTitle.setText(Messages2.get(strings[36]));
		this.mailField = new JTextField();
		this.mailField.setEditable(false);
		this.infoPanel.add(mailTitle, strings[72]);
		this.infoPanel.add(this.mailField, strings[27]);

		JLabel companyTitle = new JLabel();
		companyTitle.setText(Messages2.get(strings[115]));
		this.companyField = new JTextField();
		this.companyField.setEditable(false);
		this.infoPanel.add(companyTitle, strings[54]);
		this.infoPanel.add(this.companyField, strings[91]);

		this.getContentPane().add(this.infoPanel, strings[68]);
	}

	private void onFilesDropped(File[] files) {
		if (org.apache.commons.lang3.ArrayUtils.isEmpty(files)) {
			return;
		}
		File file = files[0];
		if (!allowedFiles.contains(ExtensionFormat.fromFile(file))) {
			return;
		}
		this.license.importLicenseFile(file);
		this.refresh();
		if (!this.license.isActivated()) {
			JOptionPane.showMessageDialog(this,
					Messages2.get(strings[16]) + this.license.getImportMessage() + strings[21],
					Messages2.get(strings[71]), JOptionPane.ERROR_MESSAGE);
		}
	}

	private static final String[] strings;

	static {
		String[] tmp = new String[118];
		int i = 0;
		String data = "(F(A(om\u001bHfLgn\"LLf\\gn%\u0009\u0009xJ(}?\rD7\u0003\u0000@k\u001b(Li[3s;\r]aV :9\u0004L(T.y(\u0002Jm\u0016i4\u000c$Hz\\0{?\u0009\u0009a\\}\u00138@|T\"~\u000f\u0003[l]54/\u0003[l]5\u0008\u000fLdTg+m\\\u0003\u0018Q|\u00087NzW0G\u00161\u000e @k])y(L@eH(h9\u00027t\u000f @k])y(LLzJ(hwL\u000e\u000fLdTg+m\\\u0005oJ(m5\u0008\u000fLdTg*m_\u00087tS_5u:1\u0008-J|Q1{9\u0009\u0008\u0005G{]3im\\\u001e8Am\u0018+s.\u0009Gk]g|$\u0000L(O&im\u001eLnM4\u007f)V\u0009\u0003\u0007Lq\u00087tS_5u:1\n(Li[3s;\r]m\u0001B\u0001B\u0014(Li[3s;\r]m\u0018(t!\u0005Gm\u0016i4\u000c7tSe\u001cG\u00161rUc\u001a\u0012\u000fLdTg*mX\u0009;\u0018v6*\u001eF\u007f@\u0006\u000fHf[\"v98Am\u0018+s.\u0009Gk]gs>LHkL.l,\u0018Ll\u0016gJ!\u0009H{]gi9\r[|\u00183r(LYzW h,\u0001\u0009i_&s#B\u000e\u000fLdTg+m]\u0005oJ(m5\u0007 @k])y(\u0008\u000fLdTg+mY\u0008\u000fLdTg*m\\\u000e\u000fLdTg*m_\u0005oJ(m5\u00158Am\u0018+s.\u0009Gk]gs>L_iT.~c\u0007?]iL2iw\u001d8Am\u0018+s.\u0009Gk]gs>LGgLg{.\u0018@~Y3\u007f)B\u0008\u000fLdTg*m^\u0007)\u0004eY.vw\r\u0005JgV45!\u0005JmV$\u007f\u0012\u000fLdTg+m\\\u0009:\u0018v6*\u001eF\u007f@\u0007\u0000@k])i(\u0013\u000fLdTg*mX\u0005`Q#\u007f \u0003Mm\u0018t";
		int dataLength = data.length();
		char width = '\u001f';
		int key = 45;
		boolean secondBlock = false;
		int j = -1;

		// two encoded blocks, each a sequence of length-prefixed entries
		while (true) {
			j++;
			char[] seq = data.substring(j, j + width).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
					case 0:
						mask = 65;
						break;
					case 1:
						mask = 4;
						break;
					case 2:
						mask = 37;
						break;
					case 3:
						mask = 21;
						break;
					case 4:
						mask = 106;
						break;
					case 5:
						mask = 55;
						break;
					default:
						mask = 96;
						break;
				}
				seq[pos] = (char) (seq[pos] ^ (key ^ mask));
				pos++;
			} while (pos < seq.length);
			tmp[i++] = new String(seq).intern();

			j += width;
			if (j < dataLength) {
				width = data.charAt(j);
				continue;
			}
			if (secondBlock) {
				break;
			}
			data = "\u0008l\u0002~\u0004S\u0002(`G2\u0004CG/mQf\u000c\\\u000b#g\u0002}\u0003\u0010\u0013.jQ2=sI\u0011\u0007`V{\u001bQ\u0013##@w\u000b_\u0015#9\u0002\u0005\u0005oMa\u0008\u0006\u001ddP}\u001am\u0016\u0003mVw\u001f\u0010\u0006foKq\u0008^\u0004##Iw\u0014\u001eIh\u001e\u0012kG2\u0001Y\u0004#mAwMV\u000e*f\u0002e\u000cCG4fDg\u001eU\u0003|#\u0008%fN~M\u0000Gv\u000enfZb\u0004B\u00025#Q}\u0002^N\u0008%fN~M\u0000Gv\u0008\njAw\u0003C\u0002#\u001e\u000fnR}\u001fDG'mMf\u0005U\u0015foKq\u0008^\u0004##D{\u0001UIh-\u0018\u000fnR}\u001fDG'#N{\u000eU\u0009%f\u0002t\u0004\\\u0002h-\u000c\u0005\u0008bOwW\u0008%fN~M\u0000Gt\u0014\u0008l\u0002s\u000eD\u000e0bV{\u0002^G(fGv\u0008T\n\u001d^yu\u001f_\u0010\u001bX\u007f\u0006\u0002jC~\u0002W\u000c\njAw\u0003S\u0002fhGkW\n\u0002fCq\u0019Y\u0011'wG\r\njAw\u0003S\u0002feK~\u0008C\u0002\u001d^\u0012\u0007`V{\u001bQ\u0013##M|\u0001Y\u0009#-\u000c<\u0007\njAw\u0003S\u0002\u0019\u0005kM}\u001eUG2kG2(t!ffF{\u0019Y\u0008(-\u000c<\u0012\u0007`V{\u001bQ\u0013##M|\u0001Y\u0009#-\u000c<\u0006\u001ddP}\u001am\u000e/nCu\u0008CH'sR<\u001d^\u0000\u000e%fN~M\u0000Gt/E`\u0002G\u001f\u000e%fN~M\u0001Gw/E`\u0002G\u001f\u0012%fN~M\u0001Gu#\u00102\\\u001c\u00004lUj\u000e\njAw\u0003S\u0002fjOb\u0002B\u0013\u0008%fN~M\u0000Gw\u000b\njAw\u0003S\u0002fjF(\u0006\u001ddP}\u001am\u0019\u0007`V{\u001bQ\u0013/mE2\u0019X\u0002foKq\u0008^\u0004#-\u000c<\u0015\u000fnR}\u001fDG'#N{\u000eU\u0009%f\u0002t\u0004\\\u0002\u0006\u001d^yO6m\u0007\njAw\u0003S\u0002\u0008%fN~M\u0000Gw\u0019\u0005kC|\nUG2kG2(t!ffF{\u0019Y\u0008(-\u000c<\r/`M|\u001e\u001f\u000b/`G|\u000eU\u0004\u0017vKf\u0019\u0012kG2\u0001Y\u0004#mAwMY\u0014fbAf\u0004F\u00062fF<\u0007\njAw\u0003S\u0002\u0006%bLq\u0008\\\u0002)h\n\u0008l\u0002~\u0004S\u0002(`G\u0008%fN~M\u0000Gv\u0008%fN~M\u0000Gv\u0002\u001d^\u000e%fN~M\u0001Gt/E`\u0002G\u001f\u0008/mQw\u0019CGv\u0012%fN~M\u0000Gt#\u00102\\\u001c\u00004lUj\u0003-f[\u0012%fN~M\u0001Gw#\u00102\\\u001c\u00004lUj\u0008%fN~M\u0001Gv\u000e%fN~M\u0000Gw/E`\u0002G\u001f\u0008%fN~M\u0000Gv\u001d\u0012kG2\u0001Y\u0004#mAwM[\u0002?#Us\u001e\u0010\u0015#eWa\u0008T]f\u0008%fN~M\u0000Gs\u000b\njAw\u0003S\u0002fhGk\u0008\u0016qMv\u0018S\u0013|\u000f/nCu\u0008CH*lE}C@\u0009!\u0008\u0007`V{\u001bQ\u0013#\u0005\u0005oMa\u0008\u0008\u0003{R{\u001fU\u0014|\u0013\u0012jV~\u0008T%)qFw\u001f\u001e\u0005)qFw\u001f\u000e%fN~M\u0000Gv/E`\u0002G\u001f\u0008\u001d^yO6m<\u001b\u0006\u0002jC~\u0002W\u0006\u001d^yO6m\r\u0015kMeMQ\u0013fpVs\u001fD\u0008%fN~M\u0002Gs\u0008%fN~M\u0000Gw\u0008\u0005lOb\u000c^\u001e|\u0018\u000fnR}\u001fDG'#N{\u000eU\u0009%f\u0002t\u0004\\\u0002h-\u000c\u0012%fN~M\u0001Gt#\u00102\\\u001c\u00004lUj";
			dataLength = data.length();
			width = '#';
			key = 7;
			secondBlock = true;
			j = -1;
		}
		strings = tmp;

		allowedFiles = List.of(new ExtensionFormat(strings[39]), new ExtensionFormat(strings[6]),
				new ExtensionFormat(strings[1]));
		accepted = false;
	}
}
