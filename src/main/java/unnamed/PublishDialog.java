package unnamed;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXDatePicker;

public class PublishDialog extends JDialog implements KeyFilter {
	private transient Design design;

	public Design getDesign() {
		return design;
	}

	private void onEdited() {
		dirty = true;
		applyButton.setEnabled(true);
		actionButton.setEnabled(false);
		demoButton.setEnabled(mode != PatchMode.DISABLED);
	}

	private static final long serialVersionUID = 1;
	private JButton actionButton;
	private boolean accepted = false;

	private boolean busy, dirty;

	private DesignState state;
	private PatchMode mode;
	private int phase = 0;
	private boolean restoreFlag;

	private void setState(DesignState state, int phase) {
		boolean prod = SettingsDialog4.isProduction();
		this.phase = phase;
		this.state = state;
		design.setState(state);
		if (design == AppContext.getInstance().getCurrentDesign()) {
			statusLabel.setText(this.state.getLabel());
			if (prod)
				return;
		}

		statusLabel.setText(
				(Messages.get(strings[65], new Object[0])));
	}

	private void updateControls() {
		boolean editable = phase != 1;
		ChangeBinder.setTreeEnabled(this, editable);
		applyButton.setEnabled(editable && dirty);
		demoButton.setEnabled(editable && mode != PatchMode.DISABLED);
		actionButton.setEnabled(design == AppContext.getInstance().getCurrentDesign() && editable && !dirty);
		closeButton.setEnabled(phase == 1 && !AppContext.getInstance().isCancelling() || editable && !busy);
	}

	public PublishDialog(Window owner, Design design) {
		super(owner, (Messages.get(strings[12], new Object[0])),
				Dialog.ModalityType.APPLICATION_MODAL);
		
		this.design = design;

		boolean testing = SettingsDialog4.isTesting();
		getContentPane().setLayout(new MigLayout("", strings[18], strings[36]));

		JLabel nameLabel = new JLabel((Messages.get(strings[19], new Object[0])));
		getContentPane().add(nameLabel, strings[39]);
		nameField = new JTextField();
		getContentPane().add(nameField, strings[50]);

		JLabel descrLabel = new JLabel((Messages.get(strings[7], new Object[0])));
		getContentPane().add(descrLabel, strings[15]);
		descriptionArea = new JTextArea();
		descriptionArea.setFont(descrLabel.getFont());
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		JScrollPane descrScrPane = new JScrollPane(descriptionArea);
		getContentPane().add(descrScrPane, strings[35]);

		JLabel dateLabel = new JLabel((Messages.get(strings[46], new Object[0])));
		getContentPane().add(dateLabel, strings[20]);
		datePicker = new JXDatePicker();
		getContentPane().add(datePicker, strings[55]);

		JLabel typeLabel = new JLabel((Messages.get(strings[61], new Object[0])));
		getContentPane().add(typeLabel, strings[8]);
		Vector<String> typeItems = new Vector<>(DesignType.values().length);
		for (DesignType type : DesignType.values())
			if (type != DesignType.NONE)
				typeItems.add(type.getLabel());

		typeCombo = new JComboBox<>(typeItems);
		getContentPane().add(typeCombo, strings[40]);

		JLabel modeLabel = new JLabel(
				(Messages.get(strings[22], new Object[0])));
		getContentPane().add(modeLabel, strings[64]);

		Vector<String> modeItems = new Vector<>();
		modeItems.add(Messages.get(strings[16], new Object[0]));
		modeItems.add(Messages.get(strings[29], new Object[0]));
		modeItems.add(Messages.get(strings[43], new Object[0]));
		modeCombo = new JComboBox<>(modeItems);
		getContentPane().add(modeCombo, strings[49]);

		JLabel statusTitleLabel = new JLabel(
				(Messages.get(strings[51], new Object[0])));
		getContentPane().add(statusTitleLabel, strings[42]);
		statusLabel = new JLabel(strings[13]);
		getContentPane().add(statusLabel, strings[47]);

		demoButton = new JButton((Messages.get(strings[67], new Object[0])));
		getContentPane().add(demoButton, strings[28]);
		demoButton.addActionListener(event -> {
			runDemoCheck();
		});

		applyButton = new JButton();
		applyButton.setIcon(IconLoader.loadIconFromFile(strings[23], strings[11], 12));
		getContentPane().add(applyButton, strings[24]);

		actionButton = new JButton((Messages.get(strings[3], new Object[0])));
		getContentPane().add(actionButton, strings[4]);

		closeButton = new JButton();
		closeButton.setIcon(IconLoader.loadIconFromFile(strings[23], strings[2], 12));
		getContentPane().add(closeButton, strings[9]);

		pack();
		setLocationRelativeTo(owner);
		
		transferData(false);
		addListeners();
		if (OwnedObservable.getCache() == null)
			SettingsDialog4.setTesting(!testing);
	}

	private boolean runDemoCheck() {
		Window owner = SwingUtilities.getWindowAncestor(this);
		boolean success = PatchDialog.open(owner, getSelectedMode(), false);
		if (success) {
			selectCurrentDesign();
			busy = true;
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			resetToDesign();
			updateButtonLabels();
			updateControls();
		}
		return success;
		
	}

	private JTextField nameField;
	private JTextArea descriptionArea;
	private JXDatePicker datePicker;
	private JComboBox<String> typeCombo;
	private JButton closeButton;
	private JButton applyButton;
	private JComboBox<String> modeCombo;
	private JLabel statusLabel;
	private JButton demoButton;

	public static void selectDesign(Design design) {
		AppContext project = AppContext.getInstance();
		List<Design> items = Arrays.asList(design);
		project.selectDesigns(items, false);
	}

	private void selectCurrentDesign() {
		selectDesign(design);
	}

	private void resetToDesign() {
		dirty = true;
		design.invalidate();
		setState(DesignState.DESIGN, 0);
	}

	private void addListeners() {
		ChangeBinder.bind(nameField, event -> {
			onEdited();
		});
		ChangeBinder.bind(descriptionArea, event -> {
			onEdited();
		});
		datePicker.addActionListener(event -> {
			onEdited();
		});
		typeCombo.addActionListener(event -> {
			onEdited();
		});
		modeCombo.addActionListener(event -> {
			getSelectedMode();
			onEdited();
		});

		applyButton.addActionListener(event -> {
			finishEditing();
		});
		actionButton.addActionListener(event -> {
			performAction();
		});
		closeButton.addActionListener(event -> {
			closeDialog();
		});
	}

	private void finishEditing() {
		design.invalidate();
		busy = false;
		transferData(true);
		selectCurrentDesign();
		design.save();
		accepted = true;
		
	}

	private void performAction() {
		boolean prod = SettingsDialog4.isProduction();
		DesignState current = design.getState();

		switch (current) {
		case DESIGN:
			startPublish();
			if (prod) {
				updateControls();
				return;
			}
			// falls through
		case COMPILED:
			copyOutput();
			if (prod) {
				updateControls();
				return;
			}
			// falls through
		case PUBLISHED:
			markCompiled();
			updateControls();
			return;
		}

		updateControls();
	}

	private void closeDialog() {
		boolean prod = SettingsDialog4.isProduction();
		if (phase != 1) {
			setVisible(false);
			if (prod)
				return;
		}

		AppContext.getInstance().cancelBuild();
		phase = 0;
		
	}

	private void updateButtonLabels() {
		boolean prod = SettingsDialog4.isProduction();
		DesignState state = getState();
		String applyText = (Messages.get(strings[58], new Object[0]));
		String closeText = (Messages.get(
				phase != 1 ? strings[44] : strings[27],
				new Object[0]));
		String actionText;
		ImageIcon actionIcon;

		labels: {
			if (phase == 1) {
				actionText = Messages.get(strings[62], new Object[0]);
				actionIcon = IconLoader.loadIconFromFile(strings[37], strings[53], 16);
				if (prod)
					break labels;
			}

			switch (state) {
			case DESIGN:
				actionText = Messages.get(strings[52], new Object[0]);
				actionIcon = IconLoader.loadIconFromFile(strings[60], strings[1], 16);
				if (prod)
					break labels;
				// falls through
			case COMPILED:
				actionText = Messages.get(strings[0], new Object[0]);
				actionIcon = IconLoader.loadIconFromFile(strings[41], strings[5], 16);
				if (prod)
					break labels;
				// falls through
			case PUBLISHED:
				actionText = Messages.get(strings[6], new Object[0]);
				actionIcon = IconLoader.loadIconFromFile(strings[33], strings[66], 16);
				if (prod)
					break labels;
				// falls through
			default:
				actionText = "";
				actionIcon = IconLoader.loadIconFromFile(strings[32], "", 16);
			}
		}

		actionButton.setText(actionText);
		actionButton.setIcon(actionIcon);
		applyButton.setText(applyText);
		closeButton.setText(closeText);
		demoButton.setIcon(IconLoader.loadIconFromFile(strings[45], strings[56], 16));
	}

	private DesignType getSelectedType() {
		int offset = 1 + typeCombo.getSelectedIndex();
		return DesignType.values()[offset];
	}

	private DesignState getState() {
		return state;
	}

	private PatchMode getSelectedMode() {
		boolean prod = SettingsDialog4.isProduction();
		switch (modeCombo.getSelectedIndex()) {
		case 1:
			mode = PatchMode.DEMO_PATCH;
			if (prod)
				break;
		case 2:
			mode = PatchMode.DEMO_HQ_FLATTEN;
			if (!prod)
				mode = PatchMode.DISABLED;
			break;
		default:
			mode = PatchMode.DISABLED;
		}

		return mode;
	}

	private void setMode(PatchMode mode) {
		boolean testing = SettingsDialog4.isTesting();
		if (this.mode != mode)
			AppContext.getInstance().invalidateBuild();

		byte index = 0;
		this.mode = mode;
		switch (this.mode) {
		case DEMO_PATCH:
			if (!testing) {
				index = 1;
				break;
			}
			// falls through
		case DEMO_HQ_FLATTEN:
			if (!testing)
				index = 2;
			break;
		default:
		}

		modeCombo.setSelectedIndex(index);
	}

	@Override
	public boolean matches(KeyEvent event) {
		return true;
	}

	public boolean showAndGetResult() {
		Context.getInstance().register(this);
		setVisible(true);
		Context.getInstance().unregister(this);
		return accepted;
	}

	private void transferData(boolean save) {
		boolean prod = SettingsDialog4.isProduction();

		if (save) {
			design.setName(nameField.getText());
			design.setDescription(descriptionArea.getText());
			design.setDate(datePicker.getDate());
			design.setType(getSelectedType());
			if (design.hasChanges())
				setState(DesignState.DESIGN, 0);
			design.setPatchMode(getSelectedMode());
			if (prod) {
				dirty = busy;
				updateButtonLabels();
				updateControls();
				return;
			}
		}
		nameField.setText(design.getName());
		descriptionArea.setText(design.getDescription());
		datePicker.setDate(design.getDate());
		setType(design.getType());
		mode = design.getPatchMode();
		setMode(mode);

		setState(design.getState(), phase);
		dirty = busy;
		updateButtonLabels();
		updateControls();
	}

	private void setType(DesignType type) {
		design.setType(type);
		typeCombo.setSelectedIndex(type.ordinal() - 1);
	}

	private CompletableFuture<PublishResult> startPublish() {
		if (phase == 1)
			return CompletableFuture.supplyAsync(() -> PublishResult.SKIPPED);

		AppContext ctx = AppContext.getInstance();
		if (ctx.isBuildRunning()) {
			AppLog.logger.error((strings[34]));
			ctx.stopBuild(true, true, this);
			ctx.cancelBuild();
			ctx.resetBuild();
		}

		Set<?> changeset = ctx.getChangedFiles();
		int changeCount = changeset.size();
		String message = Messages.get(strings[59], changeCount);
		String title = Messages.get(strings[25], 3);
		int action = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.OK_CANCEL_OPTION);
		if (action != JOptionPane.OK_OPTION)
			return null;

		if (getSelectedMode() != PatchMode.DEMO_HQ_FLATTEN) {
			setMode(PatchMode.DEMO_HQ_FLATTEN);
			if (!runDemoCheck())
				return null;
			finishEditing();
		}

		restoreFlag = ctx.isBusy();
		ctx.setBusy(true);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		phase = 1;

		transferData(true);

		CompletableFuture<PublishResult> result = ctx.build(null).thenApplyAsync(res -> {

			boolean prod = SettingsDialog4.isProduction();
			if (res == PublishResult.SUCCESS) {
				onPublishSuccess();
				if (prod)
					return res;
			}
			onPublishFailed();
			return res;
		}).exceptionally(err -> {
			AppLog.logger.error(strings[21]);
			AppLog.logger.error(AppLog.stackTrace(err));
			if (phase < 2)
				onPublishFailed();
			return PublishResult.SKIPPED;
		});
		return result;
	}

	private void onPublishFailed() {
		setState(DesignState.DESIGN, 0);
		cleanUpAfterPublish();
	}

	private void onPublishSuccess() {
		setState(DesignState.COMPILED, 2);
		busy = false;
		dirty = false;
		design.markBuilt();
		cleanUpAfterPublish();
		accepted = false;
		String message = (Messages.get(strings[30], new Object[0]));
		String title = (Messages.get(strings[31], new Object[0]));
		int res = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION);
		if (res == JOptionPane.YES_OPTION)
			SwingUtilities.invokeLater(() -> {
				copyOutput();
			});
	}

	private void cleanUpAfterPublish() {
		AppContext.getInstance().setBusy(restoreFlag);
		selectCurrentDesign();
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		updateButtonLabels();
		updateControls();
		AppContext.getInstance().refresh();
		
	}

	private boolean copyOutput() {
		if (phase == 1)
			return false;

		transferData(true);
		Path target = chooseTargetPath();

		if (target == null)
			return false;

		AppContext project = AppContext.getInstance();
		Path source = project.getBuildDirectory();
		try {

			if (!FileUtil.prepareDir(target, true))
				return false;
			setState(DesignState.PUBLISHED, 2);
			FileUtils.copyDirectory(source.toFile(), target.toFile());
			project.setLastPublishDirectory(target);
			design.setPublishPath(target);

		} catch (Exception e) {
			setState(DesignState.COMPILED, 2);
			AppLog.logger.error((strings[63]) + source + strings[26] + target);
			AppLog.logger.error(AppLog.stackTrace(e));
			selectCurrentDesign();
			JOptionPane.showMessageDialog(null, (strings[54]) + target, "",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		updateButtonLabels();

		String titleStream = strings[10];
		String prefix = strings[38];
		String messageStream = Messages.get(strings[17], titleStream, prefix, target);
		int result = JOptionPane.showConfirmDialog(null, messageStream, "", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		if (result == JOptionPane.YES_OPTION)
			Attribute.open(target);
		return true;
		
	}

	private boolean markCompiled() {
		if (phase == 1)
			return false;

		setState(DesignState.COMPILED, 2);
		transferData(true);

		return true;
	}

	public Path chooseTargetPath() {
		List<?> installs = design.getInstalls();
		if (installs.isEmpty())
			return null;

		Config2 project = (Config2) AppContext2.getInstance()
				.getActiveProject();
		if (project == null) {
			AppLog.logger.error(strings[48]);
			return null;
		}

		Path root = project.getPublishDirectory();
		Path current = project.getProjectDirectory();
		Path path;

		if (Checks.isMissing(root)) {
			path = current;
		} else {
			path = root;
		}

		String messageStream = Messages.get(strings[14], new Object[0]);
		Path dir = FileChooserDialog2.chooseFile(messageStream, path, this);

		if (dir == null)
			return null;
		try {
			dir = dir.resolve(design.getName());
		} catch (Exception e) {
			AppLog.logger.error(AppLog.stackTrace(e));
			dir = dir.resolve(strings[68]);
		}
		if (dir.equals(current))
			try {
				dir = dir.resolve(strings[57]);
			} catch (Exception e) {
				AppLog.logger.error(AppLog.stackTrace(e));
				return null;
			}

		dir = AppConfig.normalizePath(dir);
		if (!FileUtil.isWritable(dir))
			dir = null;

		return dir;
		
	}

	private static final String defaultSubdir;
	private static final String[] strings;

	// decodes the string table; each chunk is prefixed by its length
	static {
		String[] stringtable = new String[69];
		int index = 0;

		String encoded = "\u00024\"fGs5r5/*Zh8r15hBi.:a&eBd8 \n'1$kZes\"/'\n1 .iKls\"/'\u0005\u00104)fJ\u00081$,f\u000e1}d\n4.,nKrs\"/'\u0009\u0000$0\u007fLl4!)\u000c\u0016$3i\\i-&(/d\u0014\u00081$,f\u000e0}a\u00081$,f\u000e1}d\n\u00024\"fGs5;/'\u0008! 6o\u0000p35\u000e\u00024\"fGs5r%%yGg3\u0007\u0007/+dAw3\u000e\u00024\"fGs5r'/fJe/\u00131$,f\u000e0}cm!fGg3+a4e^\u0003\u001d'&\u001e)q=0\u000e{l/a;8S.}\u001d1%d\u000et57a&eBd8 ~\u0012\u00093)mFt\u0000\u0009&2eY,;;-,W\u0005\u001c -o\u0014\u00081$,f\u000e0}`\u0010\u0006)%*Lu4>%`lOi17%\n\u0016$-e\u000em26$z\u000e;\"/d]/9=\"5gKn)\u001d1$,f\u000e1}dm3zBi)rrlkBi:<9`xGg5&\u0005\u00104)fJ\u0004r5/*\u0006\u0011 .iKl\u00081$,f\u000e0}d\n\u0016$-e\u000ep<&\"($\u0006)%*Je.;&.*Gs}04)fZ.}\u00024\"fGs5r(4*@o*m\u0005\u00104)fZ\u000e;\"/d]/9=\"5gKn)\u000e;\"/d]/9=\"5gKn)";
		int encodedLen = encoded.length();
		char chunkLength = 29;
		int position = -1;
		int xorKey = 75;
		boolean lastPart = false;

		while (true) {
			position++;
			char[] arrayChunk = encoded.substring(position, position + chunkLength).toCharArray();
			int charIndex = 0;

			do {
				int mask;
				switch (charIndex % 7) {
				case 0:
					mask = 25;
					break;
				case 1:
					mask = 10;
					break;
				case 2:
					mask = 11;
					break;
				case 3:
					mask = 65;
					break;
				case 4:
					mask = 101;
					break;
				case 5:
					mask = 75;
					break;
				default:
					mask = 22;
					break;
				}
				arrayChunk[charIndex] = (char) (arrayChunk[charIndex] ^ (xorKey ^ mask));
				charIndex++;
			} while (charIndex < arrayChunk.length);

			stringtable[index++] = new String(arrayChunk).intern();

			if ((position += chunkLength) < encodedLen) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (lastPart)
				break;

			encoded = "s\u0001B\u001f'\u000cY\u0012HSJ<\u0015S\\HN\rt@NFNP\u001a+\u0004\u0015QDL\u0006nQ\u001d\u0003\rG\u0018!\u0017\u0011ZLI\u0004nV\r\u0017i|{\r<\u000fJ\u001eGI\u0006\"=foz}1\u0013;`i|\u000b[BO\u0004=OI[LE\u0018\u0018FIEJ*\u0005N[FNJ9\u0001N\u0012BO\u001a'\u0005Y\u0012UO\u0008QDL\u0006nP\u001d\u0002\u0008QDL\u0006nQ\u001d\u0001\r[BO\u0004=OQ[BE\u0004-\u0005\u0008QDL\u0006nP\u001d\u0007\u0012vDM\u0005n(l\u0012GL\u000b:\u0014X\\HN\r\u0005qMO\u0019+\u0010[BO\u0004=OSSWI\r/\u0014T]O\u0005v@T\u000ft\u0008QDL\u0006nQ\u001d\u0007\u0012|N\u0000\u001a<\u000fWWBTJ'\u0013\u001d]QE\u0004\u0008QDL\u0006nQ\u001d\u0006\u0008QDL\u0006nQ\u001d\u0002\u0006aUA\u001e+Z\u0005pTI\u0006*\u0008AUO\u001a`\u0010SU\"fIEJ*\u0005N[FNJ-\u0001S\\NTJ,\u0005\u001dBTB\u0006'\u0013UWE\u0000\u001e!@\u0008QDL\u0006nQ\u001d\u0000\u000eABR\u000f+\u000eNZNTD>\u000eZ\u0007BTB\u0006'\u0013U\u0005sQP\u00067+I\u0011]J-\u0008\\\\FE\u000en\u0010\\UDSJ9\u0009Q^\u0001B\u000fn\u0002H[MTDn\"H[MDJ \u000fJ\r\u000e[BO\u0004=OY]BU\u0007+\u000eI\u0005fXP\u000ft\u0004aUO\u001a\u000cq@N\u0004!\u0014\u001dQNP\u0013n\u0008QDL\u0006nP\u001d\u0006\u0016|NTJ:\u0008X\u0012BU\u0018<\u0005SF\u0001D\u000f=\u0009Z\\\u000cD@L\u0003*\u0001IW\u000fP\u0004)\nvDM\u0005n\u0003UWBK\u0006VDS\u0003)\u000e";
			encodedLen = encoded.length();
			chunkLength = 27;
			position = -1;
			xorKey = 43;
			lastPart = true;
		}

		strings = stringtable;
		defaultSubdir = strings[57];
	}
}
