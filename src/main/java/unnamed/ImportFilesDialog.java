package unnamed;

import annotations.NotNull;
import annotations.Nullable;

import unnamed.Matrix2;
import geometry.Vector3;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ImportFilesDialog extends FileChooserDialog implements KeyFilter {

	private static final String[] STRINGS;

	// Decodes the string table used by this dialog.
	static {
		String[] table = new String[78];
		int count = 0;
		String data = "?\u0004\u0005%M~~\u000b\u0002\u001c\u007fZv{H\u0014\u00091\\|~9\u0006-\u001a\u001c0Zm\r?\u0010\u001e0_5j\r\u001b\u0000\u0002sD\n6!!\u007fAt|\u000b\u0005\u0018\u0010\r\u0019\u001f:\\j,T[L(Zx|DE\u0001n\u0002^}\u0005\u0003\u0005\u0003(P\u0005\u0003\u0005\u0003(P\u000f-\u001a\u001c0Zm,\u0002\u001e\u00026[qi\u0000\u0008\u0014\u0002\u001f7sDW9\u0006\r\u001a\u001c0Zm\u0004?*7\u0002\u0009-\u001a\u001c0Zme\n\u0010\u000e-\u001a\u001c0Zm,A\u0013L9Aui\u0005\u0003\u0005\u0003(P\u0012-\u001a\u001c0Zme\n\u0010L$U9j\r\u001b\u0009,\u0019/\u0012\u0009/\u0008v~\r\u0010\u00051Iu,\u0007\u0018\u0003-Lpb\u0005\u0003\u0009,\u0012-\u001a\u001c0Zme\n\u0010L9Aui\u0017YBq\u0005\u0013W_o\u0009\r\u0003\u0016\u001c3M\u007fxD\u0002\u0002-Mu\u0006'\u0016\u0002<Mu\u0001_\u00066\u0012\u001c0Zm\u000e\r\u0014\u00031[6h\u000b\u0014\u00192Mwx\u0015A\u0013L2Ikg\u0001\u0013L9Izi\u0017W\u00051\u0008<\u007f*\u001fG\u0011\u007fNp`\u0001_\u001fv\u0008pa\u0014\u0018\u001e+M}6D\u000c]\"\u00069_\r\r\u0009\u007fS+qD\u000fL$\u001bd\"\u00051\u0019\u0005+\u0012\u0008?*7\u0002sDW9\u0014(\u0018\u000f4\u0008pa\u0014\u0018\u001e+M},\u0009\u0018\u0008:Dj\n\u0007\u0016\u0002<Mu\"\u0014\u0019\u000b\r-\u001a\u001c0Zm,\u0009\u0018\u0008:Dj\u0006\"\u001e\u0000:\u00129\u000c1\u0004\u0009-\u0008}i\u0002\u001e\u0002:L\u001a-\u001a\u001c0Zm,\r\u0003\u00092\u0008z~\u0001\u0016\u0018:L9j\u000b\u0005L$U\n\u0002\u0018\u0000;Mk\"\u0014\u0019\u000b\u000e7\u0012\u0000:Kmi\u0000W\n6D|6\u0005\u0003\u0005\u0003(P\u0007A\u0004Lr\u0008<\u007f\u000e'\u0016\u00021Gm,\u0012\u0012\u001e6N`,\u00126\u0012\u0001:E{i\u0016W\u0001&\u0008zd\u000b\u001e\u000f:5\u001fG\u0011\u007fNp`\u0001_\u001fv\u0008pa\u0014\u0018\u001e+M}6D\u000c]\"\u00069_\r\r\u0009\u007fS+qD\u000fL$\u001bd D\u000cX\"\u0008wc\u0010\u0012\u001fq\u0010\r\u0014\u00031[6e\u0009\u0007\u0003-\\7|\n\u0010";
		int dataLength = data.length();
		char segmentLength = '\u0016';
		int key = 16;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 116;
						break;
					case 1:
						mask = 103;
						break;
					case 2:
						mask = 124;
						break;
					case 3:
						mask = 79;
						break;
					case 4:
						mask = 56;
						break;
					case 5:
						mask = 9;
						break;
					default:
						mask = 28;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			table[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "\u001968\u0016y\u0013L+=&$\u001a\u0019\u000c\u0011\u001e|P]n7#\u0015bbq\u001f\n-\u000baH\u0006$8&\u0015S3\u0017\"/YzWOb\"+\u0014k\u001fI*>#\u001ak\u001fL-#j\rfZ\n,42\r.YC.49YaY\n69#\n.TC,5\u0002\u0019\u000c\n\u000b<:\u0016|KC,6j\r69/YcPN'=j\u0002>B\u0008\u0012#%\u001fgSOx\u0005+2%\u0017}\u000508-\u0011z\u000c1!+\u0017.\r\u0006b&8\u0018~\u00155#+\u0009.\u000e\u0006b8$\nkKYb5#\u0018bPM\u0002xq\u0005%#%\u000ev\u0005%#%\u000ev\u000e\u000b<:\u0016|K\n1$'\u0014oMS\u0014\u0013$/\u000ck[\n9,j\u001faM\n+<:\u0016|K\u0018\u0001>$\u000fkM^b%%Y`^^+'/YhPX/0>\u0005+2%\u0017}\u000f\u00114&\u001cmKO&q,\u0010bZYx)\u0001>%\u000bjVD#%/Y~ME$8&\u001c.KB'q,\u0010bZYb08\u001c.XC44$YgQ\n69/YcPN'=9\u000c\u000b<:\u0016|KC,6dW \u0017\u00019%\u0016}Z\n/>.\u001cbL\n6>j\u0010cOE0%\n+<:\u0016|K\u00042?-\u0006!0$\u001akS\u000616j\u001bzQ\u0004\u0019\u000c\u0011$\u000616j\u001bzQ\r\u000b<:\u0016|K\n04:\u0016|K)o|gT#\u0012\u0007o|gT#\u0012\u0007o|gT#\u0012\u0007o|gT#\u0012\u0007o|gT#\u0012\u0007o|gT#5\u00065q{K>\u001e!\r'/\u000byMC64j\u0014a[O.\"j\u0016h\u001f^*4j\noROb?+\u0014k\u0012\u000c>j\u001fgSO1q>\u0016.VG2>8\r\u0006b7#\u0015kL\u000f\u000b<:\u0016|K\ng5j\u001fgSO1";
			dataLength = data.length();
			segmentLength = '\u000b';
			pos = -1;
			key = 54;
			lastPart = true;
		}
		STRINGS = table;
	}

	@Nullable
	ProgressDialog progressDialog = null;
	BatchWorker importWorker = null;
	ActionListener escapeListener = (e) -> dispose();

	private static final boolean debugMode = false;

	private static final long serialVersionUID = 1L;

	private AppContext host;
	private JTextField pathField;
	private JLabel infoLabel;
	private JCheckBox keepOriginalCheckBox;
	private JCheckBox overwriteCheckBox;
	@Nullable
	private JCheckBox rememberChoiceCheckBox;

	private JComboBox<LengthUnit> unitComboBox;

	private JComboBox<DataFormat> formatComboBox;
	private JCheckBox lockedCheckBox;
	private JButton importButton;
	private JButton cancelButton;
	private JPanel unitsPanel = null;
	private JPanel optionsPanel = null;

	private boolean hasValidFiles = false;
	private Vector3 offsetVector;
	private Vector3 scaleVector;

	public static final UnitSystem userDefinedFormat = new UnitSystem(null, null, UnitKind.USER_DEFINED,
			STRINGS[33], null);

	/**
	 * Shows the import dialog and lets the user choose the file(s) to import.
	 *
	 * @param aObj  The parent frame.
	 * @param host  The application context.
	 * @param aBack The settings used when choosing files.
	 */
	public static void showDialog(CommandFrame aObj, AppContext host, Settings aBack) {
		ImportFilesDialog dialog = new ImportFilesDialog(aObj, host, aBack);
		dialog.reset(true, true);
	}

	@Nullable
	protected static File selectedFile;
	@Nullable
	protected static ExtensionFilter selectedFilter;

	protected boolean anyFileMatches(@NotNull FileFilter2 aFilter) {
		for (final File file : getSelectedFiles()) {
			if (aFilter.accept(file)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<ExtensionFilter> getFilters() {
		return LayerType.GROUP.getFilters(false, false);
	}

	@Override
	public FileSystemContext getInitialDirectory() {
		return FileSystemContext.OPEN_MULTIPLE;
	}

	@Override
	public File getInitialFile() {
		return selectedFile;
	}

	@Override
	public boolean acceptFile(final File aFile) {
		selectedFile = aFile;
		return true;
	}

	@Override
	public ExtensionFilter getSelectedFilter() {
		return selectedFilter;
	}

	@Override
	protected boolean acceptFilter(final ExtensionFilter aFilter) {
		selectedFilter = aFilter;
		return true;
	}

	@Override
	protected Messages getDialogTitle() {
		return new Messages(STRINGS[65]);
	}

	private static RenderLayer sharedState;

	private Settings options;

	private static boolean allowUnitChange = true;

	public ImportFilesDialog(Window compAssoc, final AppContext host, Settings aBack) {
		super(compAssoc, host);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(true);
		setIconImage(
				Toolkit.getDefaultToolkit().getImage(ResourceLocator.getResourceUrl(STRINGS[42])));
		setTitle(Messages2.get(STRINGS[31]));
		this.options = aBack;
		this.host = host;
		this.offsetVector = new Vector3(0, 0, 0);
		this.scaleVector = new Vector3(0, 0, 0);
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.rootPane.registerKeyboardAction(this.escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		getContentPane().setLayout(new MigLayout(STRINGS[53], STRINGS[43], STRINGS[28]));
		buildLayout();
		this.host.register(this);
	}

	/**
	 * Layout the fields into the dialog. The layout is implemented using MigLayout.
	 * 
	 */
	public void buildLayout() {
		initPathPanel();
		initUnitsPanel();
		initOptionsPanel();
		initButtons();

		pack();
	}

	protected Set<FileFormat> detectFormats() {
		final Set<FileFormat> files = new HashSet<>();
		for (final File file : getSelectedFiles()) {
			for (final FileFormat format : FileFormat.values()) {
				if (format.accepts(file)) {
					files.add(format);
				}
			}
		}
		return files;
	}

	/**
	 * Initialise the upper "path" panel.
	 */
	private void initPathPanel() {
		if (this.infoLabel != null) {
			return;
		}
		JPanel comp = new JPanel();
		comp.setBorder(null);
		getContentPane().add(comp, STRINGS[56]);
		comp.setLayout(new MigLayout("", STRINGS[2], STRINGS[69]));

		this.infoLabel = new JLabel();
		comp.add(this.infoLabel, STRINGS[52]);

		this.pathField = new JTextField();
		this.pathField.addKeyListener(new PathKeyListener(this::updateImportButton));
		comp.add(this.pathField, STRINGS[7]);
		this.pathField.setEditable(false);
		JButton openFileButton = new JButton();
		openFileButton.addActionListener((e) -> showRelativeTo(this, false));
		openFileButton.setIcon(IconLoader.loadIconFromFile(STRINGS[60], STRINGS[35], 16));
		openFileButton.setMaximumSize(new Dimension(30, 30));
		openFileButton.setFocusPainted(false);
		comp.add(openFileButton, STRINGS[19]);
		comp.revalidate();
	}

	/**
	 * Initialise the unit information panel.
	 */
	private void initUnitsPanel() {
		if (this.unitsPanel != null) {
			return;
		}
		this.unitsPanel = new JPanel();
		getContentPane().add(this.unitsPanel, STRINGS[37]);

		this.unitsPanel.setLayout(new MigLayout("", STRINGS[44], STRINGS[0]));
		JLabel lblMsg = new JLabel(Messages2.get(STRINGS[27]));
		this.unitsPanel.add(lblMsg, STRINGS[51]);

		this.unitComboBox = new JComboBox<>();
		this.unitComboBox
				.setModel(new DefaultComboBoxModel<LengthUnit>(LengthUnit.values()));
		this.unitComboBox.setSelectedItem(LengthUnit.METRE);
		this.unitsPanel.add(this.unitComboBox, STRINGS[73]);
		JLabel lblProf = new JLabel(Messages.format(STRINGS[49], new Object[0]));
		this.unitsPanel.add(lblProf, STRINGS[20]);
		lblProf.setToolTipText(Messages.format(STRINGS[62], new Object[0]));
		updateFormatCombo(null);
		this.unitsPanel.add(this.formatComboBox, STRINGS[8]);
	}

	private void updateFormatCombo(Boolean showUser) {
		DataFormat[] items = { userDefinedFormat };

		if (!Boolean.TRUE.equals(showUser)) {
			items = new DataFormat[] {};
		}

		if (this.formatComboBox == null) {
			this.formatComboBox = showUser == null ? new JComboBox<DataFormat>() : createFormatCombo(items);
		} else {
			populateFormatCombo(this.formatComboBox, items);
		}

		this.formatComboBox.setSelectedItem(
				items.length != 0 ? items[0] : ProjectRegistry.getInstance().getDefaultFormat());

	}

	protected boolean isSingleFormat(FileFormat format) {
		Set<FileFormat> files = detectFormats();
		if( files.size() == 1 && files.contains(format)) {
			return true;
		}
		return false;
	}
	
	private void editImportSettings() {
		JFrame parentFrame = Context.getInstance().getMainFrame();
		Config2 c = ProjectRegistry.getSession();

		final CoordinateDialog dlg = new CoordinateDialog(parentFrame, null, c, DialogMode.IMPORT);
		// Set current values
		dlg.setOffset(this.offsetVector);
		dlg.setTarget(this.scaleVector);
		dlg.setFromPreset((DataFormat) this.formatComboBox.getSelectedItem());
		dlg.setFromUnit((LengthUnit) this.unitComboBox.getSelectedItem());
		dlg.setVisible(true);
		if (dlg.getState() == 2) {
			return;
		}

		// Retrieve updated values
		this.offsetVector = dlg.getOffset();
		this.scaleVector = dlg.getTarget();
		this.formatComboBox.setSelectedItem(dlg.getFromPreset());
		this.unitComboBox.setSelectedItem(dlg.getFromUnit());
	}

	public Vector3 getOffset() {
		return this.offsetVector;
	}

	public Vector3 getScale() {
		return this.scaleVector;
	}

	public static JComboBox<DataFormat> createEmptyFormatCombo() {
		return createFormatCombo(new DataFormat[] {});
	}

	public static JComboBox<DataFormat> createFormatCombo(final DataFormat[] items) {
		final JComboBox<DataFormat> comp = new JComboBox<>();
		populateFormatCombo(comp, items);
		return comp;
	}

	public static DataFormat[] filterFormats(final DataFormat[] items) {
		var formats = ProjectRegistry.getProfiles(true);
		if (items == null) {
			return formats;
		}
		return Checks.union(items, formats);
	}

	public static void populateFormatCombo(final JComboBox<DataFormat> comp, final DataFormat[] items) {
		comp.setRenderer(new ProfileRenderer());
		comp.setModel(new DefaultComboBoxModel<DataFormat>(filterFormats(items)));
	}

	private JCheckBox convCheckBox;

	private void initOptionsPanel() {
		if (this.optionsPanel == null) {
			this.optionsPanel = new JPanel();
		} else {
			this.optionsPanel.removeAll();
		}
		getContentPane().add(this.optionsPanel, STRINGS[15]);
		this.optionsPanel.setLayout(new MigLayout(STRINGS[4], STRINGS[12], ""));

		this.keepOriginalCheckBox = new JCheckBox(Messages2.get(STRINGS[17]));
		this.optionsPanel.add(this.keepOriginalCheckBox);

		this.lockedCheckBox = new JCheckBox(Messages2.get(STRINGS[29]));
		this.lockedCheckBox.setSelected(true);
		this.lockedCheckBox.setEnabled(false);
		this.optionsPanel.add(this.lockedCheckBox);

		this.overwriteCheckBox = new JCheckBox(Messages2.get(STRINGS[74]));
		this.optionsPanel.add(this.overwriteCheckBox);
		this.overwriteCheckBox.setSelected(true);
		this.overwriteCheckBox.setEnabled(allowUnitChange);

		this.convCheckBox = new JCheckBox(Messages2.get(STRINGS[59]));
		this.convCheckBox.setSelected(true);
		this.optionsPanel.add(this.convCheckBox);
		if (isSingleFormat(ReportExporter2.STRUCTURED_FORMAT)) {
			// Enable "repeat choice" checkbox
			this.rememberChoiceCheckBox = new JCheckBox(Messages2.get(STRINGS[40]));
			this.rememberChoiceCheckBox.addActionListener((t) -> {
				UserPreferences.rememberImportChoice = this.rememberChoiceCheckBox.isSelected();
			});
			this.rememberChoiceCheckBox.setToolTipText(Messages2.get(STRINGS[45]));
			this.optionsPanel.add(this.rememberChoiceCheckBox);
		}
	}

	private void initButtons() {
		if (this.cancelButton != null) {
			return;
		}
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setBorder(null);
		getContentPane().add(buttonsPanel, STRINGS[55]);
		buttonsPanel.setLayout(new MigLayout("", STRINGS[10], STRINGS[46]));

		this.cancelButton = new JButton(Messages2.get(STRINGS[21]));
		this.cancelButton.setIcon(IconLoader.loadIconFromFile(STRINGS[24], STRINGS[30], 12));
		buttonsPanel.add(this.cancelButton, STRINGS[70]);
		this.cancelButton.addActionListener((e) -> {
			this.dispose();
		});
		this.cancelButton.setActionCommand(STRINGS[67]);

		this.importButton = new JButton(Messages2.get(STRINGS[1]));
		this.importButton.setIcon(IconLoader.loadIconFromFile(STRINGS[50], STRINGS[66], 16));
		buttonsPanel.add(this.importButton, STRINGS[68]);
		this.importButton.addActionListener((e) -> {
			startImport();
		});
		this.importButton.setActionCommand(STRINGS[11]);
		getRootPane().setDefaultButton(this.importButton);
	}

	final void updateImportButton() {
		boolean ex = false;
		String pth = this.pathField.getText().trim();

		String[] names = this.pathField.getText().trim().split(";");
		if (names != null && names.length > 0) {
			pth = names[0];
		}
		File chk = new File(pth);
		if (chk.exists()) {
			ex = true;
		}

		this.importButton.setEnabled(ex);
	}

	public void reset(boolean isConfirmed, boolean aPath) {
		if (aPath) {
			this.pathField.setText("");
		}
		if (isConfirmed) {
			showRelativeTo(getParent(), true);
		}
	}

	private void showRelativeTo(Component comp, boolean mustExist) {
		UserSession ses = AppContext2.getInstance().getSession();
		JFrame app = this.host.getMainWindow().getFrame();
		app.setCursor(Cursor.getDefaultCursor());
		comp = (comp == null ? app : comp);
		selectedFile = FileChooserDialog.resolveFile(selectedFile, this.options, ses);

		if (!showDialog()) {
			dispose();
			return;
		}

		buildLayout();
		updateFileList();
		setLocationRelativeTo(comp);
		setVisible(true);
	}

	/**
	 * Update the list of selected file(s) and update the interface from the
	 * formats of the selected files.
	 */
	public void updateFileList() {

		this.overwriteCheckBox.setEnabled(false);
		this.convCheckBox.setEnabled(false);
		this.keepOriginalCheckBox.setEnabled(false);

		StringBuilder pathText = new StringBuilder();
		boolean convert = true;
		boolean keepEnabled = true;
		boolean convertEnabled = true;
		boolean overlayEnabled = true;
		boolean knownFiles = true;

		for (final File file : getSelectedFiles()) {
			ExtensionFormat format = new ExtensionFormat(file);

			if (LayerType.GROUP.resolve(format) instanceof FormatKind loader) {
				keepEnabled = loader.isKeepAllowed();
				if (knownFiles) {
					knownFiles = loader.isKnown(file);
				}
				convert = loader.isConvertible();
				overlayEnabled = loader.isOverwritable();
			}
			pathText.append(file.getPath());
			pathText.append(STRINGS[22]);
		}
		this.keepOriginalCheckBox.setEnabled(keepEnabled);
		this.overwriteCheckBox.setVisible(overlayEnabled);
		this.overwriteCheckBox.setEnabled(overlayEnabled);
		this.convCheckBox.setEnabled(convertEnabled);

		this.pathField.setText(pathText.toString());
		updateFormatCombo(knownFiles);

		int cnt = getSelectedFiles().size();
		this.infoLabel.setText(Messages2.get(cnt == 1 ? STRINGS[36] : STRINGS[61]));
		this.importButton
				.setText(String.format(Messages2.get(cnt == 1 ? STRINGS[14] : STRINGS[77]),
						cnt));
		this.hasValidFiles = hasValidPaths();
		if (this.hasValidFiles) {
			this.convCheckBox.setSelected(false);
			this.convCheckBox.setEnabled(false);

		} else {
			this.convCheckBox.setSelected(true);
			this.convCheckBox.setEnabled(true);
		}
		ComponentUtil.setEnabledRecursive(this.unitsPanel, convert);

		if (rememberChoiceCheckBox != null) {
			rememberChoiceCheckBox.setSelected(UserPreferences.rememberImportChoice);
		}
		
		this.importButton.requestFocus();
		this.importButton.setEnabled(true);
	}

	/**
	 * Determine if the selected files can actually be imported. We do this by
	 * checking whether the format is supported and then verifying the file.
	 *
	 * @return True if at least one of the files passes the check.
	 */
	private boolean hasValidPaths() {
		final String pathText = this.pathField.getText().trim();

		final String[] pathArray = pathText.split(";");

		int valid = 0;

		for (final String file : pathArray) {
			String file2 = file.trim();
			if (ReportExporter2.isMeasureSupported(new ExtensionFormat(file2))) {
				boolean ch = false;
				try {
					ch = Verifier.verify(file2);
				} catch (IOException ex) {
					AppLog.logger.error(STRINGS[39] + file2 + STRINGS[54] + ex.getMessage());
				}

				if (ch) {
					valid++;
				}
			}
		}
		return valid > 0 ? true : false;
	}

	/**
	 * Called when the import finishes. Hides the progress dialog.
	 *
	 * @param results The import results (not used).
	 */
	public void onImportFinished(ConfigMap results) {
		this.progressDialog.setVisible(false);
		AppLog.logger.info(STRINGS[9]);
	}

	/**
	 * Collect the data from the GUI and use it to import the selected files.
	 */
	private void startImport() {
		this.host.register((Object) this);
		Thread.yield();
		this.importButton.setEnabled(false);
		this.cancelButton.setEnabled(false);
		SwingUtilities.invokeLater(() -> this.importButton.setText(STRINGS[64]));
		Thread.yield();

		final String pathText = this.pathField.getText().trim();
		final String[] pathArray = pathText.split(";");
		UserSession session = ProjectRegistry.getSession();
		Entity entity = session.getDocument();

		ColoredItem epm = entity.getItem(ChangeSource.ImportedFiles);
		ColoredItem finder = entity.getDefaultItem();
		List<FileResource> migratedFiles = new ArrayList<>();

		progressDialog = new ProgressDialog(this.host.getMainFrame(), Dialog.ModalityType.APPLICATION_MODAL,
				STRINGS[13], true, true, STRINGS[18]);
		progressDialog.setLocationRelativeTo(this.host.getMainFrame());

		int totalProgress = pathArray.length;
		int progress = 0;

		this.importWorker = new BatchWorker(null, this, progressDialog.getProgress(), progressDialog.getStatus());
		List<FileResource> worker = this.importWorker.getFiles();

		boolean convert = (!this.convCheckBox.isEnabled() || !this.convCheckBox
				.isSelected());
		ExportJob job = (convert ? finder : epm).getJob();

		for (final String file : pathArray) {
			final String file2 = file.trim();
			progress++;
			FileResource fa = createImportItem(session, migratedFiles, convert, job, file2);
			worker.add(fa);

			AppLog.logger.info(STRINGS[58], file2);
		}

		if (migratedFiles.isEmpty() && worker.isEmpty()) {
			AppLog.logger.error(STRINGS[75]);
		}
		if (!this.importWorker.getFiles().isEmpty()) {
			AppLog.logger.info(STRINGS[16], this.importWorker.getFiles().size());
			progressDialog.setMessage(STRINGS[47] + this.importWorker.getFiles().size() + STRINGS[76]);
			progressDialog.getProgress().setValue((int) (progress * 100f / totalProgress));
			this.importWorker.execute();
			progressDialog.setVisible(true);
		}
		showImportSummary(migratedFiles);
		this.importButton.setEnabled(true);
		this.cancelButton.setEnabled(true);
		this.dispose();

	}

	public FileResource createImportItem(UserSession ses, List<FileResource> migratedFiles, boolean convert,
			ExportJob job, String file2) {
		String name = new File(file2).getName();
		FileResource fa = new FileResource(this.host, new File(file2));
		fa.setTracking(convert);
		fa.setReady(false);
		fa.configure(false, false, false);
		fa.setLocked(false);
		fa.setEditable(true);
		fa.setAutoLoad(true);
		fa.setTrusted(!convert);
		fa.setEnabled(true);
		fa.setParser(job);
		fa.setDirty(false);
		fa.setSource(progressDialog != null ? progressDialog.getProgress() : null);
		fa.setDetached(false);
		fa.setSelected(this.overwriteCheckBox.isSelected());

		FormatKind format = ((FormatKind) fa.getLoader());

		AppLog.logger.info(STRINGS[34], file2);
		if (format instanceof FileFormat) {
			applyFormatOptions(migratedFiles, name, fa, (FileFormat) format);
		}
		double unitScale = getSelectedUnitScale();
		Matrix2 m = TransformFactory.createTransform(format, fa.getFile().toPath(),
				(DataFormat) this.formatComboBox.getSelectedItem(), unitScale, ses);
		if (!ReportExporter2.isMeasureSupported(format) && !this.keepOriginalCheckBox.isSelected()) {
			m = Defaults.combine(new Matrix2[] { m, CoordinateConverter.IDENTITY });
		}
		fa.setMetadata(m);
		return fa;
	}

	private void applyFormatOptions(List<FileResource> migratedFiles, String name, FileResource fa, FileFormat format) {
		switch (format) {
			case OBJ: {
				if (allowUnitChange && this.overwriteCheckBox.isSelected()) {
					fa.setUserData(Boolean.TRUE);
				}
				break;
			}
			case MSZ: {
				updateNameCase(fa);
				break;
			}

			case RVM: {
				// Collect the RVM files for the import summary.
				showFilterResult(name, fa);
				migratedFiles.add(fa);
			}
			default:
				break;
		}
	}

	private void updateNameCase(FileResource fa) {
		String name = fa.getFile().getName();
		Document4 doc = EntryLoader.load(fa.getFile().toPath());
		boolean b = (doc != null ? doc.getTitle() : name.toLowerCase()).equalsIgnoreCase(name) ? false : true;
		fa.setAutoSave(b);
	}

	private void showFilterResult(String name, final FileResource fa2) {
		Consumer<ColoredItem> func = (node) -> {
			final int[] cnt = new int[1];
			cnt[0] = 0;
			node.forEach(scan -> {
				if (scan instanceof CylinderFace7) {
					CylinderFace7 s = (CylinderFace7) scan;
					if (s instanceof MarkedFace) {
						cnt[0]++;
					}
				}
			});

			AppLog.logger.debug(String.format(STRINGS[25], cnt[0], name, cnt));

			String title = String.format(STRINGS[38], STRINGS[3], STRINGS[23]);

			TextDialog dlg = new TextDialog(this, STRINGS[71], title, fa2.getHistory().toText());
			dlg.setVisible(true);
			// center it
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			dlg.setLocation(screenSize.width / 2 - dlg.getSize().width / 2,
					screenSize.height / 2 - dlg.getSize().height / 2);
		};
	}

	/**
	 * Shows a summary of the imported files, including the number of notes
	 * recorded for them.
	 *
	 * @param migratedFiles List of imported files.
	 */
	private void showImportSummary(List<FileResource> migratedFiles) {
		if (migratedFiles.size() > 0) {
			int notes = 0;

			String dText = "";
			int totalHeight = 0;
			int totalWidth = 0;

			for (final FileResource p : migratedFiles) {
				totalHeight += p.getHeight();
				totalWidth += p.getWidth();

				dText += "\n" + Messages2.get(STRINGS[32]) + p.getFile().getAbsolutePath() + STRINGS[6];
				dText += p.getHistory().toText() + STRINGS[5];
				dText += STRINGS[72];
				@SuppressWarnings("unchecked")
				List<String> page = (List<String>) p.getHistory().getList(NoteStore.ENTRY_KEY);
				if (!Checks.isEmpty(page)) {
					notes += page.size();
				}
			}

			Messages extra;
			if (migratedFiles.size() == 1) {
				String name = migratedFiles.get(0).getFile().getName();
				extra = new Messages(STRINGS[48], name);
			} else {
				extra = new Messages(STRINGS[63]);
			}
			String rs = notes > 0 ? STRINGS[41] : STRINGS[26];

			Messages msg = new Messages(rs, migratedFiles.size(), extra, totalHeight, totalWidth, notes);

			final Messages title = new Messages(STRINGS[57]);
			this.host.showMessage(this, title, msg, dText);
		}
	}

	/**
	 * Get the scale of the unit currently selected in the units dropdown list.
	 *
	 * @return The scale of the selected unit.
	 */
	private double getSelectedUnitScale() {
		return ((LengthUnit) unitComboBox.getSelectedItem()).getScale();
	}

	@Override
	public void dispose() {
		this.host.unregister((Object) this);
		this.host.unregister(this);
		super.dispose();
	}

	@Override
	public boolean matches(KeyEvent e) {
		return true;
	}
}
