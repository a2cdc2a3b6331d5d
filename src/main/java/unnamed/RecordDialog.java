package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class RecordDialog extends JDialog {
	private static final String EMPTY_STRING = "";
	protected static final String DEFAULT_FOLDER;
	protected static final String EXTENSION;
	protected static final String DEFAULT_EXTENSION;

	private final JPanel contentPanel = new JPanel();
	private ObfuscatedPathPanel pathChooser;
	private JComboBox<String> sourceBox;
	private Recorder recorder;
	private final ButtonGroup modeGroup = new ButtonGroup();
	private AbstractButton finishButton = new JButton();
	private AbstractButton pauseButton = new JToggleButton();
	private AbstractButton recordButton = new JToggleButton();
	private RecordingState state = RecordingState.READY;
	private Map<String, FlagUtil> sourcesByName = new HashMap<String, FlagUtil>();
	private ProgressPanel progressBar = new ProgressPanel();
	private static boolean testMode;
	private static final String[] STRINGS;

	public RecordDialog(Window owner)
	{
		super(owner);
		boolean live = isLive();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(new Dimension(650, 530));
		if (owner != null) {
			setLocationRelativeTo(owner);
		}
		
		getContentPane().setLayout(new MigLayout(EMPTY_STRING, STRINGS[25], STRINGS[11]));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, STRINGS[29]);
		contentPanel.setLayout(new MigLayout(EMPTY_STRING, STRINGS[44], STRINGS[21]));
		
		this.addWindowFocusListener(new FocusRefresher(this));

		{
			JPanel sourcePanel = new JPanel();
			sourcePanel.setBorder(new TitledBorder(null, STRINGS[15], TitledBorder.LEADING, TitledBorder.TOP, null, null));
			contentPanel.add(sourcePanel, STRINGS[0]);
			sourcePanel.setLayout(new MigLayout(EMPTY_STRING, STRINGS[38], STRINGS[30]));
			{
				JLabel sourceLabel = new JLabel(STRINGS[5]);
				sourcePanel.add(sourceLabel, STRINGS[27]);
			}
			if(live) {
				StringCache.setCache(new String[1]);
			}
			for(FlagUtil f : AppContext.getInstance().getSources().toArray(new FlagUtil[0])) {
				sourcesByName.put(f.getName(), f);
			}
			{
				DefaultComboBoxModel<String> sourceModel = new DefaultComboBoxModel<String>(sourcesByName.keySet().toArray(new String[0]));
				sourceBox = new JComboBox<String>(sourceModel);
				
				sourceBox.addActionListener(event -> changeSource(sourcesByName.get(sourceBox.getSelectedItem())));
				sourcePanel.add(sourceBox, STRINGS[45]);
			}
		}
		
		UserSession user = AppContext2.getInstance().getCurrentUser();
		String defaultPath = AppConfig.getInstance().getUserDirectory(user).resolve(STRINGS[3]).toString();
		pathChooser = new ObfuscatedPathPanel(this, null, null, 
				STRINGS[32], defaultPath, STRINGS[34], 
				false, false, true);
		pathChooser.setTitle(STRINGS[39]);
		pathChooser.setPathText(defaultPath);
		contentPanel.add(pathChooser, STRINGS[1]);
		
		
		{
			JPanel pb = new JPanel();
			pb.setLayout(new MigLayout(EMPTY_STRING, 
					STRINGS[33], STRINGS[28]));
			progressBar.setLabel(STRINGS[18]);
			progressBar.setActive(false);
			progressBar.setValue(0);
			pb.add(progressBar, STRINGS[0]);
			contentPanel.add(pb, STRINGS[10]);
		}
		
		{
			JPanel buttonPanel = new JPanel();
			FlowLayout flowLayout = (FlowLayout) buttonPanel.getLayout();
			flowLayout.setVgap(0);
			flowLayout.setHgap(0);
			contentPanel.add(buttonPanel, STRINGS[8]);
			
			JPanel mainB = new JPanel();
			mainB.setBorder(new TitledBorder(null, STRINGS[35], TitledBorder.LEADING, TitledBorder.TOP, null, null));
			buttonPanel.add(mainB);
			
			
			modeGroup.add(recordButton);
			recordButton.setBounds(new Rectangle(2, 2, 2, 2));
			mainB.add(recordButton);
			
			recordButton.setPreferredSize(new Dimension(100, 100));
			recordButton.setToolTipText(STRINGS[37]);
			recordButton.setIcon(IconLoader.loadIconFromFile(STRINGS[2],
					STRINGS[19],
					100));
			recordButton.setSelectedIcon(IconLoader.loadIconFromFile(STRINGS[46], 
					STRINGS[12], 
					100));
			recordButton.addActionListener(actionEvent -> toggleRecording());
			modeGroup.add(pauseButton);
			pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
			mainB.add(pauseButton);
			
			pauseButton.setPreferredSize(new Dimension(100, 100));
			pauseButton.setToolTipText(STRINGS[23]);
			pauseButton.setIcon(IconLoader.loadIconFromFile(STRINGS[46], 
					STRINGS[48], 
					100));
			pauseButton.setSelectedIcon(IconLoader.loadIconFromFile(STRINGS[46], 
					STRINGS[47], 
					100));
			pauseButton.addActionListener(actionEvent -> pauseRecording());
			modeGroup.add(finishButton);
			finishButton.setBounds(new Rectangle(2, 2, 2, 2));
			mainB.add(finishButton);
			
			finishButton.setPreferredSize(new Dimension(100, 100));
			finishButton.setToolTipText(STRINGS[13]);
			finishButton.setIcon(IconLoader.loadIconFromFile(STRINGS[46], 
					STRINGS[20], 
					100));
			finishButton.setPressedIcon(IconLoader.loadIconFromFile(STRINGS[46],
					STRINGS[7], 100));
			finishButton.addActionListener(actionEvent -> finishRecording());
			
		}
		
		
		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, STRINGS[14]);
			buttonPane.setLayout(new MigLayout(EMPTY_STRING, 
					STRINGS[41], 
					STRINGS[16]));
			JButton cancelButton = new JButton(STRINGS[22]);
			cancelButton.setActionCommand(STRINGS[17]);
			cancelButton.addActionListener(actionEvent -> cancelRecording());
			buttonPane.add(cancelButton, STRINGS[6]);
		}

		applyState(null);
		setVisible(true);
	}
	
	private void changeSource(FlagUtil f) {
		if(recorder != null && !recorder.getSource().equals(f)) {
			recorder.setSource(f);
		}
		
	}

	private void applyState(RecordingState to)
	{
		boolean testing = isTestMode();
		
		if (to != null) { //if refresh
			state = to;
		}
		
		pauseButton.setVisible(false);
		switch (state) {
		case REINITIALIZING:
			progressBar.setValue(0);
			progressBar.setActive(false);
			recordButton.setEnabled(false);
			pauseButton.setEnabled(false);
			finishButton.setEnabled(false);
			recordButton.setSelected(false);
			pauseButton.setSelected(false);
			finishButton.setSelected(false);
			
			applyState(RecordingState.READY);
			if (testing)
				break;
		case READY:
			sourceBox.setEnabled(true);
			pathChooser.setEnabled(true);
			recordButton.setEnabled(true);
			pauseButton.setEnabled(false);
			finishButton.setEnabled(false);

			recordButton.setSelected(false);
			pauseButton.setSelected(false);
			finishButton.setSelected(false);

			if (testing)
				break;
		case PAUSED:
			recordButton.setEnabled(true);
			pauseButton.setEnabled(false);
			finishButton.setEnabled(true);

			recordButton.setSelected(false);
			pauseButton.setSelected(true);
			finishButton.setSelected(false);
			if (testing)
				break;
		case RECORDING:
			recordButton.setEnabled(true);
			recordButton.setDisabledIcon(recordButton.getSelectedIcon());
			pauseButton.setEnabled(true);
			finishButton.setEnabled(true);

			recordButton.setSelected(true);
			pauseButton.setSelected(false);
			finishButton.setSelected(false);
			
			pathChooser.setEnabled(false);
			if (testing)
				break;
		case FINALIZING:
			progressBar.setVisible(true);
			progressBar.setBusy(true);
			setControlsEnabled(false);
			
			recordButton.setDisabledIcon(recordButton.getIcon());
			recordButton.setSelected(false);
			pauseButton.setSelected(false);
			finishButton.setSelected(false);

			if (testing)
				break;
		default:
			AppLog.logger.error(STRINGS[40]);
			break;
		}

		revalidate();
		repaint();
	}

	private void toggleRecording()
	{
		boolean testing = isTestMode();
		if (startRecording()) {
			applyState(RecordingState.RECORDING);
			if(testing)
				return;
		}
		modeGroup.clearSelection();
	}
	
	private boolean startRecording() {
		boolean testing = isTestMode();
		Path selected = pathChooser.getSelectedPath();
		//rename file on conflict && check ext.
		boolean exists;
		checkPath: {
			if (selected.toFile().isDirectory()) {
				String toTry = EMPTY_STRING;
				File toCheck;
				int counter = 0;
				do {
					toCheck = new File(selected.toString() + EMPTY_STRING + STRINGS[36] + toTry + EMPTY_STRING + STRINGS[4].toLowerCase());
					counter++;
					toTry = String.valueOf(counter);
				} while(toCheck.exists());
				selected = Paths.get(toCheck.toString());
				if(testing)
					break checkPath;
			}
			exists = selected.toFile().exists();
			if (exists) {
				String toTry = EMPTY_STRING;
				File toCheck;
				int counter = 0;
				do {
					toCheck = new File(FilenameUtils.getFullPath(selected.toString()) + EMPTY_STRING + FilenameUtils.getBaseName(selected.toString()) + toTry
							+ STRINGS[43]);
					counter++;
					toTry = String.valueOf(counter);
				} while (toCheck.exists());
				selected = Paths.get(toCheck.toString());
				if(testing)
					break checkPath;
			}
			if(!FilenameUtils.getExtension(selected.toString()).equalsIgnoreCase(STRINGS[26])) {
				if(EMPTY_STRING.equals(FilenameUtils.getExtension(selected.toString())))
				{ //no extension
					JOptionPane.showMessageDialog(this, STRINGS[42], STRINGS[24], JOptionPane.ERROR_MESSAGE);
					return false;
				}
				else { //change ext
					selected = Paths.get(FilenameUtils.getFullPath(selected.toString()) + FilenameUtils.getBaseName(selected.toString()) + 
							STRINGS[9]);
				}
			}
		}

		Consumer<Float> f = fl -> {
			progressBar.setProgress(fl);
			if(fl >= 100.0F) {
				applyState(RecordingState.REINITIALIZING);
			}
		};
		if(recorder == null) {
			recorder = new Recorder(sourcesByName.get(sourceBox.getSelectedItem().toString()), f);
			return recorder.start(selected);
		}
		return false;
	}
	
	private void finishRecording() {
		modeGroup.clearSelection();
		if(tryFinish()) {
			applyState(RecordingState.FINALIZING);
		}
	}
	
	private boolean tryFinish() {
		if(recorder.stop()) {
			recorder = null;
			return true;
		}
		return false;
	}

	private void pauseRecording()
	{
		applyState(RecordingState.PAUSED);
		resumeRecording();
	}
	
	private boolean resumeRecording() {
		return false;
	}

	private void cancelRecording()
	{
		state = RecordingState.READY;
		if (recorder != null) {
			recorder.stop();
		}
		this.setVisible(false);
	}

	private void setControlsEnabled(boolean enabled)
	{
		for (Enumeration<AbstractButton> buttons = modeGroup.getElements(); buttons.hasMoreElements();) {
			buttons.nextElement().setEnabled(enabled);
		}
		sourceBox.setEnabled(enabled);
	}

	public static void setTestMode(boolean testMode)
	{
		RecordDialog.testMode = testMode;
	}
	
	public static boolean isTestMode() {
		return testMode;
	}
	
	public static boolean isLive() {
		return (!isTestMode());
	}
	
	// Decodes the string table: two encoded blocks, each a sequence of length-prefixed chunks.
	static {
		String[] a = new String[49];
		int count = 0;
		String s2 = "\u000b\"Ga\u000e9kXkL\u007fA~\u000e\u000b\"Ga\u000e9kYkL\u007fA~3\u000b\u0001$Dc]&?\u0001*N\u007f\r\u001a\"Hb\\m\"\u0006 \u0005jGo\u0004F\u0000bK\u0007;(^\u007fMlq\u0015\u000b\"Ga\u000e9kXkJaGn%\u0010gYdIa?\u0004\u001b3D}\u0016\u000b\"Ga\u000e9k[kJaGn%\u0010gHh@}.\u001a\u0004F Bk\u000e\u000b\"Ga\u000e9kZkL\u007fA~3\u00083 YbYT\u00105\u0006\u001a\"XxCl\u0014..Ed]ak\u001c/N-\\l(\u00075Od@n\u000e\u000b\"Ga\u000e9kYkL\u007fA~3\u0006;(^\u007fMl\u00023\u001a\u0006+&EnKe\u0010?5ByGg,H3Ch\u000eo\"\u0004\"\u0004\u0018+Jt\u0004\u001b3D}";
		int ss2 = s2.length();
		int eA = '\r';
		int er = -1;
		setTestMode(true);
		int key = 35;
		boolean secondBlock = false;
		while (true) {
			er++;
			char[] cA = s2.substring(er, er + eA).toCharArray();
			int cr = 0;
			do {
				int mask;
				switch (cr % 7) {
				case 0:
					mask = 75;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 46;
					break;
				case 4:
					mask = 13;
					break;
				case 5:
					mask = 42;
					break;
				default:
					mask = 104;
					break;
				}
				cA[cr] = (char) (cA[cr] ^ (key ^ mask));
				cr++;
			} while (cr < cA.length);
			a[count++] = new String(cA).intern();
			er += eA;
			if (er < ss2) {
				eA = s2.charAt(er);
				continue;
			}
			if (secondBlock)
				break;
			s2 = "Py\u00133\u00167slV'\u0019\u0010\u0006HE&\r(\u0006\u0013[E=\u001d(J\\cAh\u001c(\u0009Gy@!\u0000*\u0009YA+\u0001?\u000eAeC\u0006PC:\u0001:7\u0003lM.\u0008hA$\u0002mZ\u0008;\u0002Py\rhA$\u0002mZ\u0008;\u0008/\u001c\"\u001d\u0002Py\nyA+\u0001?\u000eAeC;\u000bDQ<\u001e8\u001e\u0008mM$\u000b\u0006PC:\u0001:7$_L-N+\u0003Dn\u0004<\u0006(JZnG'\u001c)\u0003Fl\u0004!\u001dm\u001dZbP<\u000b#J\\d\u0009YA+\u0001?\u000eAeC\n$V-\r\"\u0018LbJ/\u000fXP)\u001c9JZnG'\u001c)\u0003Fl\u0008Py\u0013\u0009?\u0005_V\u000bDQ<\u001e8\u001e\u0008mM$\u000b\u0017^J#\u0000\"\u001dF+V-\r\"\u0018LbJ/N>\u001eI\u007fA\u0006PC:\u0001:7&_L-N+\u0003Dn\u0004&\u000f \u000f\u0008eA-\n>J\\cAh\u000b5\u001eMeW!\u0001#J\u0006lM.\u0004%C!\u0008\u0006PC:\u0001:7\u000ehA$\u0002m[\u0008;\u0008/\u001c\"\u001dP\u000bbG'\u0000>E\\bI-\u001c\u0005{E=\u001d(\u0005{E=\u001d(";
			ss2 = s2.length();
			eA = '\f';
			er = -1;
			key = 64;
			secondBlock = true;
		}
		STRINGS = a;
		DEFAULT_FOLDER = a[31];
		EXTENSION = a[26];
		DEFAULT_EXTENSION = a[9];
	}
}
