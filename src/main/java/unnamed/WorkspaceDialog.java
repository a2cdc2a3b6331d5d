package unnamed;

import annotations.NotNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.miginfocom.swing.MigLayout;

public class WorkspaceDialog extends JDialog implements DataListener {
    private static final long serialVersionUID = 1L;

	private final ProfileStore projectRegistry;
	private Project project = null;
	private final Application settings;

	private String projectName = "";
	private String pathLabelText = "";
	private String chosenPath;
	
	public boolean saved = false;

	private UUID dialogId = null;
	private boolean updatesEnabled = false;
	private final JPanel contentPanel = new JPanel();

	private JButton saveButton;
	private JButton cancelButton;
	private JComboBox<Item2> pathCombo;
	private JTextField nameField;
	private JTextField projectPathField;
	private JTextField locationField;
	private JRadioButton defaultRadio;
	private JRadioButton customRadio;
	private JLabel pathLabel;
	private JLabel statusLabel;
	private JLabel nameWarningLabel;
	private JLabel pathIconLabel;
	private JLabel locationWarningLabel;
	private JLabel detailsLabel;
	private JLabel versionLabel;
	private JLabel nameTitleLabel;
	private JButton browseButton;
	private LanguageDialog languageSelector;

	private String localeCode = "";
	public String language = "";
	
	ActionListener cancelListener = e -> {
        setVisible(false);
    };

	private final ButtonGroup radioGroup = new ButtonGroup();

	private JPanel newPanel;
	private JPanel customPanel;

	private JPanel projectPanel;
	private JLabel titleLabel;
	private JButton openDirButton;
	private JButton openFileButton;

	// True when the dialog was opened without a given project; the path controls are then enabled.
	private boolean hasFullAccess;

    private boolean advancedMode;

	public Project getProject() {
		return project;
	}

	public String getProjectName() {
		return projectName;
	}

	public UUID getId() {
		return dialogId;
	}

	public WorkspaceDialog(Application settings, ProfileStore registry, Project project) {
		super(null, Dialog.ModalityType.TOOLKIT_MODAL);
		this.settings = settings;
		this.projectRegistry = registry;

        this.advancedMode = Context.getValue(Context::isAdvancedMode, false);
        
		if (project != null) {
			this.project = project;
			this.hasFullAccess = false;
		} else {
			this.hasFullAccess = true;
		}

		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(cancelListener, ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
		setResizable(false);
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		setIconImage(toolkit.getImage(ResourceLocator.getResourceUrl(advancedMode ? STRINGS[49] : STRINGS[65])));

		if (hasFullAccess) {
			List<Item2> items = projectRegistry.sortedItems();
			UserSession token = AppContext2.getCurrent().getSession();
			if (token != null) {
				pathLabelText = token.getUserName() + STRINGS[13] + token.getSessionId();
			} else if (Checks.isEmpty(items)) {
				pathLabelText = Messages2.getString(STRINGS[23]);
			} else {
				Item2 item = items.get(0);
				pathLabelText = item.getTitle() + STRINGS[1] + item.getSubtitle();
			}
		} else {
			pathLabelText = this.project.getVersion() + STRINGS[1] + this.project.getDescription();
		}

		dialogId = UUID.randomUUID();
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setTitle(advancedMode ? Messages2.getString(STRINGS[31]) : Messages2.getString(STRINGS[52]));
		setBounds(100, 100, 747, 439);

		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (ss.width - getWidth()) / 2;
		int y = (ss.height - getHeight()) / 2;
		setLocation(x, y);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, STRINGS[24]);
		contentPanel.setLayout(new MigLayout("", STRINGS[34], STRINGS[66]));

		buildProjectRow();
		buildOpenButtons();
		buildModePanel();
		buildButtons();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		updatesEnabled = true;
		refreshMode();
		applyLocale();
		languageSelector.setSelectedLanguage(localeCode);
		setVisible(true);
	}

	public WorkspaceDialog(Application settings, ProfileStore registry) {
		this(settings, registry, null);
	}

	/**
	 * Builds the panel for the Program version and logo.
	 */
	private void buildProjectRow() {
		JPanel logoPanel = new JPanel();
		contentPanel.add(logoPanel, STRINGS[68]);
		logoPanel.setLayout(new MigLayout(Messages2.getString(STRINGS[76]), STRINGS[54], STRINGS[2]));

		final JLabel logoLabel = new JLabel("");
		logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		logoLabel.setIcon(ResourceLocator.getVariantIcon(true));

		logoPanel.add(logoLabel, STRINGS[7]);

		titleLabel = new JLabel("");
		titleLabel.setFont(new Font(STRINGS[4], Font.ITALIC, 9));
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		logoPanel.add(titleLabel, STRINGS[14]);

		versionLabel = new JLabel("");
		versionLabel.setText(STRINGS[110] + AppInfo.getVersion() + " "
		        + AppInfo.getBuild() + " ");
		versionLabel
		        .setToolTipText(Messages2.getString(STRINGS[22]) + settings.getVersionText());
		versionLabel.setFont(new Font(STRINGS[4], Font.ITALIC, 9));
		versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		logoPanel.add(versionLabel, STRINGS[89]);
	}

	/**
	 * Builds the panel for the open buttons and path drop-down list.
	 */
	private void buildOpenButtons() {
		projectPanel = new JPanel();
		contentPanel.add(projectPanel, STRINGS[0]);
		projectPanel.setLayout(new MigLayout("", STRINGS[92], STRINGS[20]));

		detailsLabel = new JLabel("") {
			@Override
			public javax.swing.JToolTip createToolTip() {
				return new YellowToolTip(this);
			}
		};
		projectPanel.add(detailsLabel, STRINGS[29]);
		detailsLabel.addMouseListener(new MouseHandler(this));
		detailsLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[101], 16));

		pathLabel = new JLabel(STRINGS[63] + pathLabelText);

		projectPanel.add(pathLabel, STRINGS[96]);
		pathLabel.setAlignmentX(4.0F);
		pathLabel.setHorizontalTextPosition(SwingConstants.LEADING);
		pathLabel.setFont(new Font(STRINGS[4], Font.BOLD, 12));

		statusLabel = new JLabel("");

		projectPanel.add(statusLabel, STRINGS[85]);
		statusLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));

		buildPathCombo();

		openDirButton = new JButton("", IconLoader.loadIconFromFile(STRINGS[97], STRINGS[73], 16));
		openDirButton.addActionListener(e -> chooseFolder());
		projectPanel.add(openDirButton, STRINGS[38]);
		openDirButton.setEnabled(hasFullAccess);

		if (!advancedMode) {
			return;
		}

		openFileButton = new JButton("", IconLoader.loadIconFromFile(STRINGS[97], STRINGS[53], 16));
		openFileButton.addActionListener(evt -> {
            if (!openProjectFile()) {
                showError();
            }
        });
		openFileButton.setEnabled(hasFullAccess);

		if (!FeatureFlags2.MSCREATOR.isEnabled()) {
			return;
		}

		projectPanel.add(openFileButton, STRINGS[10]);
	}

	private void showError() {
		final String msg = Messages2.getString(STRINGS[26]);
		AppLog.logger.error(msg);
		JOptionPane.showMessageDialog(this, msg, STRINGS[32], JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Builds the panel for the workspace settings.
	 */
	private void buildModePanel() {
		JPanel modePanel = new JPanel();
		modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		contentPanel.add(modePanel, STRINGS[87]);
		modePanel.setLayout(new MigLayout("", STRINGS[86], STRINGS[117]));

		buildNameField(modePanel);

		buildLanguageSelector(modePanel);

		newPanel = new JPanel();
		modePanel.add(newPanel, STRINGS[48]);
		newPanel.setLayout(new MigLayout(STRINGS[5], STRINGS[114], STRINGS[102]));

		defaultRadio = new JRadioButton(Messages2.getString(STRINGS[46]));
		newPanel.add(defaultRadio, STRINGS[112]);
		radioGroup.add(defaultRadio);
		defaultRadio.addActionListener(e -> {
            projectPathField.setEnabled(defaultRadio.isSelected());
            updateControls(true);
        });
		defaultRadio.setFont(new Font(STRINGS[6], Font.ITALIC, 11));
		defaultRadio.setVerticalAlignment(SwingConstants.TOP);
		defaultRadio.setText(Messages2.getString(STRINGS[75]));

		pathIconLabel = new JLabel("");
		newPanel.add(pathIconLabel, STRINGS[16]);
		pathIconLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[115], STRINGS[111], 12));

		projectPathField = new JTextField("");
		styleReadOnlyField(projectPathField, STRINGS[69]);
		newPanel.add(projectPathField, STRINGS[105]);

		customPanel = new JPanel();
		modePanel.add(customPanel, STRINGS[104]);
		customPanel.setLayout(new MigLayout(STRINGS[55], STRINGS[12], STRINGS[41]));

		customRadio = new JRadioButton(Messages2.getString(STRINGS[80]));
		customPanel.add(customRadio, STRINGS[36]);
		customRadio.addActionListener(e -> {
            locationField.setEnabled(customRadio.isSelected());
            updateControls(true);
        });
		customRadio.setSelected(true);
		radioGroup.add(customRadio);
		customRadio.setFont(new Font(STRINGS[4], Font.ITALIC, 11));
		customRadio.setVerticalAlignment(SwingConstants.TOP);

		locationWarningLabel = new JLabel("");
		locationWarningLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));
		customPanel.add(locationWarningLabel, STRINGS[85]);

		locationField = new JTextField("");
		styleReadOnlyField(locationField, STRINGS[90]);
		customPanel.add(locationField, STRINGS[21]);

		browseButton = new JButton("");
		browseButton.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[99], 16));
		customPanel.add(browseButton, STRINGS[108]);
		browseButton.setToolTipText(Messages2.getString(STRINGS[113]));
		browseButton.addActionListener(e -> chooseDirectory());

		nameWarningLabel = new JLabel("");
		nameWarningLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));
		modePanel.add(nameWarningLabel, STRINGS[59]);
	}

	private void chooseDirectory() {
		String selected = locationField.getText();
		File startDir = new File(selected);
		FileChooserDialog2 chooser = new FileChooserDialog2(startDir);
		chooser.setDialogTitle(Messages2.getString(STRINGS[60]));
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setAcceptAllFileFilterUsed(false);
		File chosen = null;
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			chosen = chooser.getSelectedFile();
		}
		if (chosen == null) {
			return;
		}
		chosenPath = chosen.getAbsolutePath();
		refreshPathFields();
		updateControls(true);
	}

	/**
	 * Builds the name field.
	 */
	private void buildNameField(JPanel modePanel) {
		nameField = new JTextField("");

		nameField.setHorizontalAlignment(SwingConstants.CENTER);
		nameField.setToolTipText(Messages2.getString(STRINGS[28]));
		nameField.addKeyListener(new KeyHandler2(this));

		nameTitleLabel = new JLabel(Messages2.getString(STRINGS[82]));
		nameTitleLabel.setFont(new Font(STRINGS[4], Font.BOLD, 12));

		modePanel.add(nameTitleLabel, STRINGS[56]);

		if (!projectRegistry.getCode().equals("")) {
			nameField.setText(projectRegistry.getCode());
			nameField.setEditable(false);
		} else {
			nameField.setText(settings.getLastProjectName());
			nameField.setEditable(true);
		}

		nameField.setFont(new Font(STRINGS[4], Font.BOLD, 14));
		nameField.setColumns(10);
		modePanel.add(nameField, STRINGS[88]);
	}

	private void buildLanguageSelector(JPanel modePanel) {
		languageSelector = new LanguageDialog();
		languageSelector.setVisible(true);
		languageSelector.addActionListener(e -> {
            if (updatesEnabled) {
                language = languageSelector.getSelectedLanguage();
                Locale locale = new Locale(language);
                Messages2.setLocale(locale);
                ValueRegistry.setLocale(locale);
                setLocale(locale);
                applyLocale();
            }
        });
		modePanel.add(languageSelector, STRINGS[70]);
	}

	private void styleReadOnlyField(JTextField field, String tipKey) {
		field.setEditable(false);
		field.setBorder(null);
		field.setBackground(null);
		field.setOpaque(false);
		field.setFont(new Font(STRINGS[4], Font.PLAIN, 11));
		field.setColumns(10);
		field.setToolTipText(Messages2.getString(tipKey));
	}

	/**
	 * Builds the primary controls.
	 */
	private void buildButtons() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		getContentPane().add(buttonPanel, STRINGS[61]);
		cancelButton = new JButton(Messages2.getString(STRINGS[15]),
				IconLoader.loadIconFromFile(STRINGS[97], STRINGS[77], 12));
		cancelButton.addActionListener(e -> {
            projectName = "";
            project = null;
            saved = false;
            setVisible(false);
            dispose();
        });
		cancelButton.setFont(new Font(STRINGS[4], Font.PLAIN, 14));
		cancelButton.setActionCommand(STRINGS[67]);
		buttonPanel.add(cancelButton);

		saveButton = new JButton(advancedMode ? Messages2.getString(STRINGS[37]) : Messages2.getString(STRINGS[106]),
				IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));
		saveButton.addActionListener(e -> save());
		saveButton.setFont(new Font(STRINGS[4], Font.BOLD, 14));
		saveButton.setEnabled(false);
		saveButton.setActionCommand(STRINGS[100]);
		buttonPanel.add(saveButton);
		getRootPane().setDefaultButton(saveButton);
	}

	/**
	 * Builds the path combo.
	 */
	private void buildPathCombo() {
		pathCombo = new JComboBox<>();
		pathCombo.setEditable(hasFullAccess);
		pathCombo.setEnabled(hasFullAccess);
		projectPanel.add(pathCombo, STRINGS[72]);
		populatePathCombo();
	}

	@SuppressWarnings("unchecked")
	private void populatePathCombo() {
		Vector<Item2> paths = new Vector<>();
		if (hasFullAccess) {
			pathCombo.setRenderer(new BasicComboBoxRenderer());
			pathCombo.setEditor(new PathComboEditor());
			pathCombo.addActionListener(e -> refreshState());
			new DropBinding(projectPanel, this::loadPathText);
			new DropBinding(pathCombo, this::loadPathText);

			List<Item2> items = projectRegistry.sortedItems();
			if (items != null) {
				for (Iterator<Item2> it = items.iterator(); it.hasNext();) {
					paths.add(it.next());
				}
			}
		} else {
			Item2 item = projectRegistry.findItem(settings, project);
			if (item != null) {
				paths.add(item);
			}
		}

		DefaultComboBoxModel<Item2> model = new DefaultComboBoxModel<>(paths);
		pathCombo.setModel(model);
		if (!paths.isEmpty()) {
			pathCombo.setSelectedIndex(0);
		}
	}

	private void loadPathText(String path) {
		if (Checks.isBlank(path)) {
			return;
		}
		loadProject(Paths.get(path));
	}

	private void loadProject(Path path) {
		project = Project.of(path, false);
		boolean newProject = projectRegistry.findItemByCode(settings.getSelectedCode(), project) == null;
		Item2 item = projectRegistry.findItem(settings, project);
		item.setSourcePath(project.getPath());
		if (!newProject) {
			chosenPath = item.getPath().toString();
			defaultRadio.setSelected(item.isCustom());
			customRadio.setSelected(!item.isCustom());
		}

		updatesEnabled = false;
		try {
			pathCombo.removeItem(item);
			pathCombo.insertItemAt(item, 0);
		} finally {
			updatesEnabled = true;
		}

		pathCombo.setSelectedIndex(0);
	}

	private boolean openProjectFile() {
		Path startDir = currentPath();
		File selected = FileDialogs.pickFile(FileSystemContext.OPEN_ONE, startDir.toFile(),
		        new Messages(STRINGS[42]));
		if (selected == null || Config2.load(selected.toPath(), Project.class, Project.sitePath) == null) {
            return false;
        }
		loadFromFile(EnvironmentArgs.resolveFile(selected, false));
		return true;
	}

	private void loadFromFile(File file) {
		if (file == null) {
			return;
		}
		project = Project.of(file.toPath(), true);
		Path targetDir = file.toPath().getParent();
		pathCombo.getEditor().setItem(targetDir.toString());
		loadProject(targetDir);
		project.ensureSettings();
		refreshPathFields();
	}

	private boolean chooseFolder() {
		Path startDir = currentPath();
		List<FileChooser.ExtensionFilter> filters = new ArrayList<>();
		filters.add(
		        new FileChooser.ExtensionFilter(Messages2.getString(STRINGS[3]), STRINGS[116]));
		ChooserResult result = FileDialogs.pickFileWithFilters(FileSystemContext.OPEN_ONE,
		        startDir.toFile(), "", filters, null,
		        new Messages(STRINGS[33]));
		if (!result.isAccepted()) {
            return false;
        }
		File file = result.getFile();
		if (file.isDirectory()) {
			file = EnvironmentArgs.resolveFile(file, false);
		}
		loadFromFile(file);
		return true;
	}

	private boolean isProjectDirectory(Path path) {
		if (!Checks.isMissing(path)) {
			File dir = path.toFile();
			if (dir.isDirectory()) {
				File descriptor = EnvironmentArgs.resolveFile(dir, false);
				if (descriptor != null && descriptor.exists()) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean tryOpenPath() {
		Path current = currentPath();
		if (isProjectDirectory(current)) {
			loadProject(current);
			project.ensureSettings();
			refreshPathFields();
			return true;
		}
		return false;
	}

	@NotNull
	private Path currentPath() {
		Item2 selected = selectedEntry();
		Path candidate = Paths.get(pathCombo.getEditor().getItem().toString());
		if (!Checks.isMissing(candidate)) {
            return candidate;
        }
		if (selected != null) {
            return selected.getFallbackPath();
        }
		return FileUtil.EMPTY_PATH;
	}

	private Item2 selectedEntry() {
		Object item = pathCombo.getSelectedItem();
		return item instanceof Item2 ? (Item2) item : null;
	}

	private void updateStatus(boolean ready) {
		String message;
		Color color;
		if (ready) {
			message = Messages2.getString(STRINGS[27]);
			color = Color.BLACK;
			statusLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));
			pathLabelText = project.getVersion() + STRINGS[1] + project.getDescription();
			detailsLabel.setVisible(true);
			detailsLabel.setToolTipText(YellowToolTip.buildHtml(project));
		} else {
			message = Messages2.getString(STRINGS[35]);
			color = Color.RED;
			statusLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[74], 12));
			pathLabelText = Messages2.getString(STRINGS[43]);
			detailsLabel.setVisible(false);
		}
		statusLabel.setToolTipText(message);
		pathLabel.setForeground(color);
		pathLabel.setText(pathLabelText);
		pathLabel.setToolTipText(message);
		pathCombo.setForeground(color);
		pathCombo.setToolTipText(message);
	}

	private void refreshMode() {
		if (!updatesEnabled) return;
		nameField.setEditable(!settings.isNameLocked());
		boolean custom = settings.allowsCustomPath(project);
		defaultRadio.setSelected(custom);
		if (custom) {
			customPanel.setVisible(!settings.isCompact());
		} else {
            newPanel.setVisible(!settings.isCompact());
        }
	}

	private void refreshState() {
		if (!updatesEnabled) {
			return;
		}
		projectPathField.setEnabled(defaultRadio.isSelected());
		locationField.setEnabled(customRadio.isSelected());
		browseButton.setEnabled(customRadio.isSelected());
		final boolean pathOk = tryOpenPath();
		updateStatus(pathOk);
		refreshPathFields();
		final boolean nameOk = validateName();
		final boolean pathReady = updateControls(pathOk && nameOk);
		saveButton.setEnabled(pathOk && nameOk && pathReady);
	}

	/**
	 * Re-checks the name and the selected path and updates the controls.
	 */
	final void refreshValidity() {
		boolean valid = validateName() && isProjectDirectory(currentPath());
		updateControls(valid);
	}

	private boolean updateControls(boolean ready) {
		boolean created = false;
		if (!updatesEnabled) {
			return created;
		}
		projectPathField.setEnabled(defaultRadio.isSelected());
		locationField.setEnabled(customRadio.isSelected());
		browseButton.setEnabled(customRadio.isSelected());

		if (ready) {
			defaultRadio.setEnabled(true);
			customRadio.setEnabled(true);
			boolean defaultSelected = defaultRadio.isSelected();
			pathIconLabel.setVisible(defaultSelected);
			locationWarningLabel.setVisible(!defaultSelected);
			boolean customSelected = !defaultSelected;
			updateRadioState(customSelected);

			if (defaultSelected) {
                created = updatePathIcon(defaultSelected, pathIconLabel);
            } else {
                created = updatePathIcon(defaultSelected, locationWarningLabel);
            }
			saveButton.setEnabled(created);
		} else {
			defaultRadio.setEnabled(false);
			projectPathField.setEnabled(false);
			pathIconLabel.setVisible(false);

			customRadio.setEnabled(false);
			locationField.setEnabled(false);
			browseButton.setEnabled(false);
			locationWarningLabel.setVisible(false);
			created = false;
			saveButton.setEnabled(created);
		}
		return created;
	}

	private void updateRadioState(boolean defaultDisabled) {
		if (defaultDisabled) {
			projectPathField.setEnabled(false);
			pathIconLabel.setVisible(false);
		} else {
			locationField.setEnabled(false);
			browseButton.setEnabled(false);
			locationWarningLabel.setVisible(false);
		}
	}

	private boolean updatePathIcon(boolean useExisting, JLabel targetIcon) {
		boolean exists = false;
		File checkDir = useExisting ? getExistingPath().toFile() : getNewPath().toFile();
		if (checkDir != null) {
			saveButton.setText(advancedMode ? Messages2.getString(STRINGS[91]) : Messages2.getString(STRINGS[119]));

			if (checkDir.exists()) {
				targetIcon.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));
				targetIcon.setToolTipText(Messages2.getString(STRINGS[78]));
				saveButton.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));
				exists = checkDir.canWrite();
			} else {
				targetIcon.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[18], 12));
				targetIcon.setToolTipText(Messages2.getString(STRINGS[39]));
				saveButton.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[18], 12));
				exists = true;
			}
		}
		if (!exists) {
			targetIcon.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[74], 12));
			targetIcon.setToolTipText(Messages2.getString(STRINGS[30]));
		}
		return exists;
	}

	private boolean validateName() {
		String raw = nameField.getText();
		if (raw.trim().equals("")) {
			nameWarningLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[94], 12));
			nameWarningLabel.setToolTipText(Messages2.getString(STRINGS[71]));
			return false;
		}
		projectName = AppConfig.normalizeName(raw);
		settings.setProjectName(projectName);
		nameField.setText(projectName);
		if (project != null
		        && ProfileStore.isCompatible(settings.getRootDirectory(), settings.getDefaultFolder(), project)) {
			nameWarningLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[25], 12));
			nameWarningLabel.setToolTipText(
					Messages2.getString(STRINGS[81]) + projectName + Messages2.getString(STRINGS[17]));
		} else {
			nameWarningLabel.setIcon(IconLoader.loadIconFromFile(STRINGS[97], STRINGS[11], 12));
			nameWarningLabel.setToolTipText(
					Messages2.getString(STRINGS[50]) + projectName + Messages2.getString(STRINGS[103]));
		}
		refreshPathFields();
		return true;
	}

	private void refreshPathFields() {
		locationField.setText(getNewPath().toString());
		projectPathField.setText(getExistingPath().toString());
	}

	private Path getExistingPath() {
		if (project == null) {
            return FileUtil.EMPTY_PATH;
        }
		return settings.resolvePath(project, false, project.getPath().toString());
	}

	private Path getNewPath() {
		String location = getDefaultPath();
		return settings.resolvePath(project, false, location);
	}

	private String getDefaultPath() {
		if (!Checks.isBlank(chosenPath)) {
            return chosenPath;
        }
		return settings.getDefaultLocation();
	}

	@Override
	public void handle(DataEvent evt) {
	}

	private void applyLocale() {
		localeCode = this.getLocale().getLanguage();
		if (localeCode.equals("")) {
            localeCode = STRINGS[98];
        }
		language = localeCode;

		setTitle(advancedMode ? Messages2.getString(STRINGS[9]) : Messages2.getString(STRINGS[107]));
		String licenseLabel = Messages2.getString(STRINGS[118]);
		ItemRepository contract = settings.getLicense();
		if (contract != null) {
			EdfMode tier = contract.getLevel();
			licenseLabel = String.format(licenseLabel, Messages.format(tier.getLabel()) + " ");
		} else {
            licenseLabel = String.format(licenseLabel, Messages.format(STRINGS[93]) + " ");
        }
		titleLabel.setText(licenseLabel);

		versionLabel.setToolTipText(
				Messages2.getString(STRINGS[58]) + settings.getVersionText());
		openDirButton.setToolTipText(Messages2.getString(STRINGS[109]));
		if (openFileButton != null) {
			openFileButton.setToolTipText(Messages2.getString(STRINGS[83]));
		}
		nameField.setToolTipText(Messages2.getString(STRINGS[84]));
		nameTitleLabel.setText(Messages2.getString(STRINGS[8]));
		projectPathField.setToolTipText(Messages2.getString(STRINGS[51]));

		browseButton.setToolTipText(Messages2.getString(STRINGS[44]));
		locationField.setToolTipText(Messages2.getString(STRINGS[47]));
		cancelButton.setText(Messages2.getString(STRINGS[62]));
		saveButton.setText(Messages2.getString(STRINGS[19]));

		defaultRadio.setText(Messages2.getString(STRINGS[45]));
		customRadio.setText(Messages2.getString(STRINGS[40]));
		refreshState();
	}

	private void save() {
		try {
			if (!this.language.equals("")) {
                Application.setLanguage(this.language);
            }
			settings.commitSettings();

			projectName = nameField.getText().trim();
			projectRegistry.setCode(projectName);

			Path basePath = defaultRadio.isSelected() ? getExistingPath() : getNewPath();
			File dir = basePath.toFile();
			if (!dir.exists()) {
                dir.mkdirs();
            } else if (dir.list().length > 0 && settings.isOverwriteAllowed()) {
				String combined = Messages2.getString(STRINGS[79]) + "\n" + basePath + "\n"
						+ Messages2.getString(STRINGS[95]);
				System.out.println(combined);
				int choice = JOptionPane.showConfirmDialog(this, combined,
						Messages2.getString(STRINGS[57]), JOptionPane.OK_CANCEL_OPTION);
				if (choice == JOptionPane.CANCEL_OPTION) {
                    basePath = FileUtil.EMPTY_PATH;
                }
			}

			if (!Checks.isMissing(basePath)) {
				projectRegistry.setCode(projectName);

				Item2 entry = projectRegistry.findItem(settings, project);
				entry.setTargetPath(basePath);
				entry.setDefault(defaultRadio.isSelected());
                if (defaultRadio.isSelected()) {
                    settings.setLastLocation(STRINGS[64]);
                } else {
                    String defaultPath = getDefaultPath();
                    settings.setLastLocation(defaultPath);
                    entry.setName(defaultPath);
                }

				saved = true;
				setVisible(false);
				dispose();
			}
		} catch (HeadlessException ex) {
			setVisible(false);
			AppLog.logger.debug(AppLog.format(ex));
			System.exit(-1);
		}
	}

	private static final String[] STRINGS;
	private static final String FONT_NAME;
	private static final String STORAGE_DIR;
	// Decodes the packed string table.
	static {
		String[] strings = new String[120];
		int count = 0;
		String packed = "8K\r\u001a5\u001fKj\u000ePV$\u0003\u000c)A\u0016\u0003{\u0003A\u0002\u0000s\r\u000b\\\u000e\u001cpL\u001f{H\u0008\u001ap\\\u0006\u001fG\u0000\u001azH\u00082@\u0012\u0013a\\Kk\u0006\u001fG\u0000\u001azH\u00088K\r\u001a5\u001fKk\r\u000b\\\u000e\u001cpL\u001f{@\u0000\u001bp\u0015";
		int packedLength = packed.length();
		int chunkLength = 17;
		int position = -1;
		int key = 61;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 102;
					break;
				case 1:
					mask = 19;
					break;
				case 2:
					mask = 92;
					break;
				case 3:
					mask = 75;
					break;
				case 4:
					mask = 40;
					break;
				case 5:
					mask = 18;
					break;
				default:
					mask = 86;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "i#yeH=d\u00060nn\u0009&s\u00062<{\u001a=|C0h+@3rP2rh\r6?\u0008E6pgHf6\u0017\u0007Q2ne\u0001<q\u000c}\u000eGV35dI$AP5\u0003\u0006\u0013<\u0008E6pgHc6\u0016\u0006e2rh\r>\u0008E6pgHc6\u0016\u0015\u0006:o+\u0001<6R;y+\u001f=dM lj\u000b78\u0003H6k\u0004i#ye\u0004}\u000eGV\u000eE6pgH`6\u0016\u007f{y\u0007%n\u0009p6nx\u0001=x\u001cs\u0011h<<y\r1sH'<{\u001a=|C0h\u0006e6r\u007f\r \u0002I8\u001fr;y+\u000e;zCsuxH<yRs}+\u0018 yL6\u007f\u007fH4\u007fJ62\u001cr;y+\u0018 yL6\u007f\u007fH4yJ7yyH;e\u0006!yj\u000c+8\u0017r;y+\u00063{CssmH&~Csly\u00078sE'\u0008E6pgHb6\u0016\u001dr;y+\u000e=zB6n+\u000b3xH<h+\n76Q!u\u007f\u001c7x\u0008#i#yeH=d\u00060nn\u0009&s\u00062<{\u001a=|C0h+@3rP2rh\r6?\u0007v!sa\r1b\u000ei#yeH36V!sa\r1b\u0006}4nd\u001f\u000f\u001ah<<{\u001a=|C0h+\u0001<6R;uxH4yJ7yyF\u0008E6pgHb6\u0016\u000ei#yeH=d\u00060nn\u0009&s\u0008E6pgHa6\u0017\u0018r;y+\u000e=zB6n+\u001f;zJs~nH?wB62\u0012o=<j\u0006=bN6n+\u000e=zB6n1\u0002}\u000e\u0013i#yeH36V!sa\r1b\u00065ug\r\u0011h<<{\u001a=|C0h+\u000b:yU6r\u0011e;sd\u001b76R;y+\u000e=zB6n\u0018o=<\u007f\u000076V!sa\r1b\u0001 <m\u0007>rC!&\u0017o=<\u007f\u000076V!sa\r1b\u0001 <m\u0007>rC!\u001dr;y+\u000e=zB6n+\u000746R;y+\u00067a\u0006#nd\u00027uR\u0012E6pgHb6\u0014s/+Y~qT<ks\u0013O>}l\r!9G#lT\u000c3dM}le\u000f\u0008v!sa\r1b\u0006\u0018r;y+\u0018 yL6\u007f\u007fO!6I$r+\u000e=zB6n\u000ei#yeH36V!sa\r1b\r@<po\r IG0hb\u001e7\n}\u000eGl\u001a=a{\u0008A\u0008O=on\u001c!6\u0016\u0008E6pgHb6\u0016\u0010`<po\r 6H<h+\r?fR*\u0009p6nx\u0001=x\u001cs\u0008E6pgH`6\u0016\u001be;sd\u001b76R;y+\u0018 yL6\u007f\u007fH>yE2hb\u0007<\u0005u<i\u007f\u0000\u0006e2rh\r>\u0009v!sa\r1b\u001cs\u0001\u0008\u000eO>}l\r!9G#l%\u0018<q\n}\u000eGV35dI$A\u0006e2rh\r>\u000eE6pgHb6\u0016\u007f{y\u0007%n\u0018r;y+\u0018 yL6\u007f\u007fO!6I$r+\u000e=zB6n\u0008E6pgHc6\u0017\u0015c=hn\u001arw\u0006#nd\u00027uRsrj\u000578\u0012E6pgHb6\u0017s/+Y~qT<ks\u0006@<po\r \u0005C!nd\u001a\u0017o=<\u007f\u000076V!sa\r1b\u0001 <m\u0007>rC!\u0008O=on\u001c!6\u0016\u0006E2rh\r>\u0012r;y+\u000e=zB6n+\r*\u007fU'o%\u0018r;y+\u000e=zB6n+\u0001!6H<h+\r?fR*&\u0011o=<j\u0006=bN6n+\u000e=zB6n\u0008v!sa\r1b\u0006\u0005h2qnR\u0013i#yeH36V!sa\r1b\u00065ug\r\u0017r;y+\u00063{CssmH&~Csly\u00078sE'\u0008E6pgHc6\u0016\n}\u000eGl\u001a=a{\u0008A\rE6pgHb6\u0014\u007f{y\u0007%\u000eE6pgHc6\u0016\u007f{y\u0007%n\u0015E6pgH`6\u0016\u007f}g\u00015x^snb\u000f:b\u001dr;y+\u000e=zB6n+\u000746R;y+\u00067a\u0006#nd\u00027uR\u000ei#yeH=d\u00060nn\u0009&s\u000e}\u000eGV35dI$AP5\u0009K\nH<<g\u00011sH0y\u0005C!nd\u001a\u0017s y+\u0001&6@<n+\u001c:s\u0006#nd\u00027uRl\u0008E6pgH`6\u0016\rO0se\u001b}zO0ye\u000b7\u0002C=\u0006@<po\r \u0002i\u0018\u0003M6e\u0002}\u000e\u001c\u0006?un\u001bryS'ob\u000c76R;y+\u001f=dM lj\u000b78\u0012E6pgHb6\u0015s/+Y~qT<ks\u000eE6pgH`6\u0016\u007f{y\u0007%n\u0004i#ye\u000ei#yeH36V!sa\r1b\u0008E6pgHa6\u0016\u0017e;sd\u001b76Gsly\u00078sE'<m\u0007>rC!\u0008p6nx\u0001=x\u0006\u0006@<po\r \u0008E6pgHb6\u0016\u0011e;sd\u001b76R;y+\u000e=zB6n\n}\u000eGV35dI$A\rO0se\u001b}zO0ye\u000b7\u0005\u000c}qr\u0018\u0008}\u000eGV3\u000fM{\u000bj:\u007fn\u00061s\u001cs9x\u0004i#ye";
			packedLength = packed.length();
			chunkLength = '#';
			position = -1;
			key = 64;
			lastPart = true;
		}
		STRINGS = strings;
		FONT_NAME = STRINGS[4];
		STORAGE_DIR = STRINGS[97];
	}
}
