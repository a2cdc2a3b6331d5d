package unnamed;

import static unnamed.Messages2.localize;

import annotations.NotNull;
import annotations.Nullable;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * Dialog left opened on request so the user can set revised object properties before closing
 */
public class ValidationDialog extends JDialog implements KeyFilter {

	private static final long serialVersionUID = 1L;
	private Settings workspace;
	ActionListener cancelListener = e -> cancel();
	private boolean modified = false;

	@NotNull private AppContext host;
	private JButton saveButton;
	private JTextField pathField;
	private JTextField nameField;
	private ColoredItem document;
	private JTextField revisionField;
	private JTextField idField;
	private String result = "";
	private JTextArea notesArea;
	private String baseName = "";
	private JButton rejectButton;
	private JButton updateButton;
	
	private final ButtonGroup modeGroup = new ButtonGroup();
	private ValidationMode mode = ValidationMode.DEFAULT;
	private FileWatcher settings;
	private ValidationHandler processor;
	private boolean pending;
	private boolean validated = false;
	@Nullable private Document4 entry;
	private static final String[] STRINGS;

	// Decodes the packed string table
	static {
		String[] strings = new String[104];
		int count = 0;
		String data = "Y\ne\u0016jNG_\n\u007f\u0015|\u000fW)s\u0006\u007f\u0014}AM_\u001d*\u001ep\rO\u0010\u0000dXm\u0009F\u0010\u001fk\u0014p\u0005BD\u0000e\u00169\u0005JQ\u0005e\u001f#A\u000eS\u000cf\u00149Q\u0003\u0000Em\nv\u0016[\u0008S\u000cf\u00149S\u0003\u00002d\u0001oX|\u0019S_\u001b~X\u007f\u0000J\\\u000cnC9\u0015KUIn\u0017z\u0014NU\u0007~Xn\u0000P\u0010\u0007e\u000c9\u0017B\\\u0000n\u0019m\u0004G\u001e\u0008S\u000cf\u00149R\u0003\u0000\u0008c\u001dk\u000cl\u0012\u0019\u0010\nf\u0008f\u0011}\u0000WY\u0006d\u0001o\u0001:\u0006k4Q%B<\u0008S\u000cf\u00149U\u0003\u0000\u0010F\u0008f\u0011}\u0000WY\u0006dV|\u000fWB\u0010\u0005~\u0006~\u001dj\u0004C\u0008|\u001d\u0004\u001e\u001fy\u0002\u0008S\u000cf\u00149Q\u0003\u0000\u001d`\u0005o\u0019j\u0004\u0003U\u0007~\u001dkAB\u0010\re\u001bl\u000cF^\u001d*\u0016x\u000cF\u001e\u0008B\u000c`\u001dz\u0015FT\u0006B\u000c`\u001dz\u0015\u0008S\u000cf\u00149Q\u0003\u0000\u0006b,Z7K5\u0006S\u0008d\u001b|\r\u0004W\u001be\u000f\u0006k\u000ex\u0017n<\u0015c\u001ch\u0015p\u0015\u0003V\u0006xXo\u0000OY\rk\u000cp\u000eM\nu\u0011z\u0017k\u0015\u0003^\u0006}\u0010t\u0006i\rt\u0004MDIi\n|\u0000WU\r\u000bE\u0019n\u0019m\u0004|_\u001fo\n\u000bf\u0008f\u0011}\u0000WY\u0006dB\u0006t\u0000k\u0014v\u0006\u0008Y\u0007y\u001dm\u0012\u0003\u0000\u0007t;K/P/d\u0006E\u0019n\u0019m\u0004\u0006t\u0000k\u0014v\u0006\u001d~\u0006*\u000ex\rJT\u0008~\u0011v\u000f\u0003U\u0007~\n`AW_I\u007f\u0008}\u0000WU\u0008k4Q\u001fk\u000eTm\u0006S\u0008d\u001b|\r's\u0006\u007f\u0014}AM_\u001d*\u001al\u0008OTI~\u0010|AUQ\u0005c\u001cx\u0015J_\u0007*\u001cp\u0000O_\u000e0X\u000eY\ne\u0016jNG_\n\u007f\u0015|\u000fW\u000eS\u000cf\u00149Q\u0003\u0005Em\nv\u0016[\u0004`%K6\u0008S\u000cf\u00149Q\u0003\u0003\u0008S\u000cf\u00149Q\u0003\u0000\u000eS\u000cf\u00149Q\u0003\u0002Em\nv\u0016[\u0002k4\u0015u\u0011z\u0017k\u0015\u0003V\u0006xXo\u0000OY\rk\u000cp\u000eM\u0006s\u0008d\u001b|\r\u0008S\u000cf\u00149P\u0003\u0000\u000eY\ne\u0016jNG_\n\u007f\u0015|\u000fW\u0006k\u000ex\u0017n<\u0008c\u001dk\u000cl\u0012\u0019\u0010\u001c\u001f\u0000i\u0017w\u0012\u000cT\u0006i\rt\u0004MDF|\u0019u\u0008GQ\u001doVi\u000fD\u0008S\u000cf\u00149Q\u0003\u0000\u0004k4Q%\u0012k4Q%B<xm2m\nv\u0016~k4Q%\u0002k4\u0006b\u000cl\rj\u0004\u0008t&I-T$md\u0008b\u000c|\u0011j\u0008L^\u000bB\u000c`\u001dz\u0015|_\u001fo\n\u0008F\u0008f\u0011}\u0000WU\u0004C\u0008|\u001d\u0014t\u0006i\rt\u0004MDI~\u00179\u0017B\\\u0000n\u0019m\u0004\u0002y\r\u0006t\u0000k\u0014v\u0006\u0006B\u000c`\u001dz\u0015\u0010k4Q\u001fk\u000eTm2W#~\u0013LG4\u0006b\u000c`\u001dz\u0015\u0001o\u000eS\u000cf\u00149Q\u0003\u0006Em\nv\u0016[\u000ek4Q%B\u0006Q_\u001eW#D:~\u0005}&N=U\u0008S\u000cf\u00149S\u0003\u0001\u0007~\u0006~\u001dj[\u00030d\u0001c\u000b9\u0005LS\u001cg\u001dw\u0015\u0003Y\u001a*\u0019u\u0013FQ\rsXn\u0000JD\u0000d\u001f9\u0007LBI|\u0019u\u0008GQ\u001dc\u0017wO\u0006S\u0008d\u001b|\r\u0008S\u000cf\u00149Q\u0003\u0001\u0006u\u0011z\u0017k\u0015\nf\u0008f\u0011}\u0000WY\u0006d\u0005c!O=M\u0008T\u0006i\rt\u0004MD\u000eY\ne\u0016jNG_\n\u007f\u0015|\u000fW\u0016u\u0011z\u0017k\u0015\u0003\\\u0000d\u0013|\u0005\u0003T\u0006i\rt\u0004MD\nf\u0008f\u0011}\u0000WY\u0006d\rS\u000cf\u00149Q\u0003\u0004Em\nv\u0016\u0004\u001e\u001fy\u0002\u0004~\u0008g\u001d\u0007c\u0008|\u001d}[\u0003\u0008f\u0008f\u0011}\u0000WU\u000eS\u000cf\u00149Q\u0003\u0001Em\nv\u0016[\u0006E\u0019n\u0019m\u0004\u0002k4\u0002k4";
		int dataLength = data.length();
		char pieceLength = '\u000e';
		int position = -1;
		int key = 86;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + pieceLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 102;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 92;
					break;
				case 3:
					mask = 46;
					break;
				case 4:
					mask = 79;
					break;
				case 5:
					mask = 55;
					break;
				default:
					mask = 117;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += pieceLength;
			if (position < dataLength) {
				pieceLength = data.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "J>G%F-y.#\\#\u0007<uo9S#T\u007frhw@.N,=j8W3J:szh\u000em2X*\u0007n=?{S4H(e\u0006K/D)U+\u0008g9G#S,=<\u0015J>G%F-y..[3U\u007f~f6Z!B,\"\u0012m2X*\u0007n=>w\u0007f\u0016sz|8C>\u0017[9_(H(s.!U*N;|z>[(\u00072rj2\u000em2X*\u0007l=?{S4H(e\u0006K/D)U+\u0006\\2^#D+";
			dataLength = data.length();
			pieceLength = '%';
			position = -1;
			key = 104;
			secondPart = true;
		}
		STRINGS = strings;
	}

	/**
	 * Build the JDialog UI handling document
	 */
	public ValidationDialog(Frame parentFrame, Settings workspace, AppContext ctx, ColoredItem document) {
		this(workspace, ctx, false);
		this.document = document;
		// Load existing entry
		this.entry = loadEntry(this.document);
		buildUi(parentFrame);
	}

	/**
	 * Build the JDialog UI handling entry
	 */
	public ValidationDialog(Frame frame,Settings workspace,AppContext ctx,Document4 entry,boolean validated) {
		this(workspace, ctx, validated);
		this.entry = entry;
		this.document = entry.getExportJob() != null ? entry.getExportJob().getModelTree() : null;
		buildUi(frame);
	}

	/**
	 * Initialize a new ValidationDialog
	 */
	private ValidationDialog(Settings workspace,AppContext ctx,boolean validated) {
		super(ctx.getMainFrame(), Dialog.ModalityType.APPLICATION_MODAL);
		setIconImage(Toolkit.getDefaultToolkit().getImage(ValidationDialog.class.getResource(STRINGS[52])));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.host = Objects.requireNonNull(ctx);
		this.workspace = workspace;
		this.settings = AppContext.getWatcher();
		this.mode = settings.getValidationMode();
		this.processor = settings.getValidator();
		this.validated = validated;

		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.rootPane.registerKeyboardAction(this.cancelListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle(Messages2.localize(STRINGS[7]));
		
        addWindowListener(new ValidationWindowListener(this));
        addComponentListener(new ValidationComponentListener(this));
	}

	/**
	 * Return associated entry knowing document
	 */
	protected static Document4 loadEntry(ColoredItem document) {
		Document4 entry = null;
		if( document == null ) return null;
		Object ath = document.getAttribute(STRINGS[12]);
		if( ath != null ) {
			String path = ath instanceof String ? (String)ath : ath.toString();
			entry = FileListManager.getInstance().findEntry( Paths.get(path));
		}
		return entry;
	}
	/**
	 * Build the GUI.
	 */
	public void buildUi(Frame frame) {
		boolean notReady = FileListManager.getSessionToken() == null;
		try {
			this.addWindowFocusListener(new ValidationFocusListener(this));
			setBounds(100, 100, 548, 401);
			
			// Add GUI elements box
			getContentPane().setLayout(new MigLayout("", STRINGS[50], STRINGS[55]));
			
			// Context and source panel
			JPanel sourcePane = new JPanel();
			sourcePane.setFocusTraversalKeysEnabled(false);
			sourcePane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(sourcePane, STRINGS[2]);
			sourcePane.setLayout(new MigLayout("", STRINGS[10], STRINGS[93]));

			JLabel sourcecomp = new JLabel(localize(STRINGS[29]));
			sourcePane.add(sourcecomp, STRINGS[53]);

			JRadioButton delayedMode = new JRadioButton(localize(STRINGS[25]));
			JRadioButton inlineMode = new JRadioButton(localize(STRINGS[26]));

			pathField = new JTextField();
			pathField.setEnabled(false);
			pathField.setEditable(false);

			// Listener on selection
			ActionListener listener = e -> {
				if( delayedMode.isSelected() ) {
					// Case begin (pending) validation 
					pending = true;
					// Don't show any file over represented object
					pathField.setEnabled(false);
				}
				if(inlineMode.isSelected() ) {
					// Validation to follow immediately, now
					pending = false;
					// Don't show any file over represented object
					pathField.setEnabled(false);
				}
			};
			modeGroup.add(delayedMode);
			sourcePane.add(delayedMode, STRINGS[48]);
			delayedMode.addActionListener(listener);

			inlineMode.setSelected(true);
			modeGroup.add(inlineMode);
			sourcePane.add(inlineMode, STRINGS[3]);
			inlineMode.addActionListener(listener);

			switch(mode) {
			case DEFAULT:
				// Set inline validation by default
				// If not defined yet
				if( !inlineMode.isSelected() ) {
					// Set it now
					inlineMode.setSelected(true);
				}
				inlineMode.setEnabled(true);
				// Disable delayed button option
				delayedMode.setEnabled(false);
				pending = false;
				if( !notReady )
					break;
				// fall through
			case MANDATORYVALIDATION:
				// Set delayed process for mandatory usage
				if( !delayedMode.isSelected() ) {
					// Set delayed process to perform validation as pending task
					delayedMode.setSelected(true);
				}
				// Disable inline button option
				inlineMode.setEnabled(false);
				pending = true;
				if( !notReady )
					break;
				// fall through
			case VALIDATION :
				inlineMode.setEnabled(true);
				delayedMode.setEnabled(true);
				pending = false;
				if( needsValidation(document) ) {
					// Post dialog with forced validation behaviour
					inlineMode.setEnabled(false);
					inlineMode.setSelected(false);
					delayedMode.doClick();
					if( notReady && AppLog.logger != null ) {
						AppLog.logger.error(STRINGS[100]);
					}
				}
				break;
			default :
				if (AppLog.logger != null) {
					AppLog.logger.error(STRINGS[100]);
				}
				break;
			}
			if( validated) {
				// If validated already, set display only
				delayedMode.doClick();
				delayedMode.setVisible(false);
				inlineMode.setVisible(false);
				sourcecomp.setText(STRINGS[63]);
			}


			JPanel fileReferencePRanel = new JPanel();
			getContentPane().add(fileReferencePRanel, STRINGS[90]);
			fileReferencePRanel.setLayout(new MigLayout("", STRINGS[36], STRINGS[92]));

			JLabel fileicon = new JLabel("");
			fileicon.setIcon(IconLoader.loadIconFromFile(STRINGS[39],STRINGS[81],18));
			fileReferencePRanel.add(fileicon, STRINGS[20]);

			fileReferencePRanel.add(pathField, STRINGS[23]);

			JPanel documentProperties = new JPanel();
			getContentPane().add(documentProperties, STRINGS[44]);
			documentProperties.setLayout(new MigLayout("", STRINGS[67], STRINGS[54]));

			documentProperties.add(new JLabel(localize(STRINGS[87])), STRINGS[16]);

			nameField = new JTextField();
			nameField.setFont(new Font(STRINGS[30], Font.BOLD, 12));
			documentProperties.add(nameField, STRINGS[99]);
			nameField.setColumns(10);

			documentProperties.add(new JLabel(localize(STRINGS[59])), STRINGS[77]);

			documentProperties.add(new JLabel(localize(STRINGS[64])), STRINGS[73]);

			idField = new JTextField();
			idField.setEditable(false);
			idField.setHorizontalAlignment(SwingConstants.CENTER);
			idField.setFont(new Font(STRINGS[34], Font.BOLD, 11));
			documentProperties.add(idField, STRINGS[101]);
			idField.setColumns(10);

			revisionField = new JTextField();
			revisionField.setHorizontalAlignment(SwingConstants.CENTER);
			revisionField.setFont(new Font(STRINGS[34], Font.BOLD, 11));
			documentProperties.add(revisionField, STRINGS[95]);
			revisionField.setColumns(10);

			JPanel panel = new JPanel();
			getContentPane().add(panel, STRINGS[42]);
			
			JPanel notesPanel = new JPanel();
			notesPanel.setBorder(new TitledBorder(null, localize(STRINGS[13]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
			getContentPane().add(notesPanel, STRINGS[85]);
			notesPanel.setLayout(new MigLayout(Messages2.localize(STRINGS[97]), STRINGS[24], STRINGS[24]));

			notesArea = new JTextArea();
			notesArea.setFont(new Font(STRINGS[65], Font.PLAIN, 14));
			if( entry != null ) {
				notesArea.setText("");
				ChangeListener listener2 = ev ->updateSaveButton();
				ComponentUtil.bindChangeListener(notesArea, listener2); 
			}
			notesPanel.add(notesArea, STRINGS[23]);

			JPanel validationColumnPanel = new JPanel();
			getContentPane().add(validationColumnPanel, STRINGS[40]);
			validationColumnPanel.setLayout(new MigLayout("", STRINGS[56], STRINGS[45]));

			JCheckBox createdDocument = new JCheckBox(localize(STRINGS[27]));
			createdDocument.setEnabled(false);
			validationColumnPanel.add(createdDocument, STRINGS[16]);

			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, STRINGS[70]);
			buttonPane.setLayout(new MigLayout(STRINGS[31], STRINGS[71], STRINGS[24]));

			if( !validated ) {
				saveButton = new JButton(localize(STRINGS[96]));
				saveButton.setIcon(IconLoader.loadIconFromFile(STRINGS[82],STRINGS[14],16));
			} 
			if( validated || notReady ) {
				saveButton = new JButton(localize(STRINGS[89]));
				saveButton.setIcon(IconLoader.loadIconFromFile(STRINGS[49],STRINGS[61],16));	
			}
			saveButton.setActionCommand(STRINGS[62]);
			saveButton.setFont(new Font(STRINGS[34], Font.BOLD, 11));
			saveButton.setEnabled(true);
			saveButton.addActionListener(e -> {
				boolean testMode = FileListManager.getSessionToken() != null;
				boolean okToSave = !nameField.getText().isEmpty();
				if( okToSave) {
					save();
					if( testMode )
						return;
				}
				JOptionPane.showMessageDialog(ValidationDialog.this,STRINGS[17],STRINGS[79],JOptionPane.ERROR_MESSAGE);
			});
			buttonPane.add(saveButton, STRINGS[43]);

			JButton cancelbutton = new JButton(localize(STRINGS[47]));
			cancelbutton.setIcon(IconLoader.loadIconFromFile(STRINGS[82],STRINGS[76],16));
			cancelbutton.setActionCommand(STRINGS[22]);
			cancelbutton.addActionListener(e -> {
				cancel();
				return;
			});
			buttonPane.add(cancelbutton, STRINGS[23]);

			if (!validated) {
				rejectButton = new JButton(localize(STRINGS[103]));
				rejectButton.setIcon(IconLoader.loadIconFromFile(STRINGS[82],STRINGS[19],24));
				rejectButton.setRolloverIcon(IconLoader.loadIconFromFile(STRINGS[82],STRINGS[60],24));
				rejectButton.setActionCommand(STRINGS[66]);
				rejectButton.addActionListener(e -> {
					reject();
					return;
				});
				buttonPane.add(rejectButton, STRINGS[5]);
			}
			if( validated || notReady) {
				updateButton = new JButton(localize(STRINGS[57]));
				updateButton.setEnabled(!"".equals(notesArea.getText()));
				updateButton.setIcon(IconLoader.loadIconFromFile(STRINGS[0],STRINGS[33],24));
				updateButton.setRolloverIcon(IconLoader.loadIconFromFile(STRINGS[0],STRINGS[28],24));
				updateButton.setActionCommand(STRINGS[91]);
				updateButton.addActionListener(ev -> {
					boolean okToUpdate = FileListManager.getSessionToken() != null;
					if( entry != null) {
						// Notify current comment
						entry.setNotes(notesArea.getText());
						// Notify comment if modified
						processor.refuseWithDialog(entry);
						// Broadcast new entry
						FileListManager.getInstance().notifyListeners(entry);
						// Close dialog
						setVisible(false);
						if( okToUpdate)
							return;
					}
					if( AppLog.logger != null )
						AppLog.logger.error(STRINGS[35]);
				});
				buttonPane.add(updateButton, STRINGS[11]);
				
			}
			if( rejectButton != null ) {
				if( pending) {
					// Cannot reject pending request
					rejectButton.setEnabled(false);
				}
			}
			// Use given frame as default parent to center inside
			setLocationRelativeTo(frame);
			// Load document state based on file type and configured validation mode
			populateFields();
		} catch (Exception exc) {
			AppLog.logger.error(STRINGS[38] + exc.getMessage());
			AppLog.logger.error(AppLog.stackTrace(exc));
		}
	}

	/**
	 * Update button on content notes
	 */
	private void updateSaveButton() {
		if( updateButton != null ) {
			updateButton.setEnabled(!"".equals(notesArea.getText()));
		}
	}

	/**
	 * Update field properties based on current document state
	 */
	private void populateFields() {
		boolean notReady = FileListManager.getSessionToken() == null;
		
		try {
			// Set modified state on user exit
			modified = false;
			setTitle(localize(STRINGS[46]));
			if (rejectButton != null) {
					rejectButton.setVisible(false);
			}

			String docName = "";
			Path path = workspace.getWorkingDir();
			String rx = "";
			String docId = "";
			// Values are taken from the document when no entry is known
			boolean fromDocument = entry == null;

			// Update modal box with requested data
			if (entry != null) {
				// Case already validated file, having a unique identifier
				rx = entry.getRevision();
				docName = new File(entry.getPath()).getName().replace(STRINGS[86], "");
				docId = entry.getId();
				if (rejectButton != null) {
					if (document.isReviewable()) {
						rejectButton.setVisible(true);
						fromDocument = notReady;
					} 
				}
			} 
			if (fromDocument) {
				// Case export of a file having a unique identifier
				docId = String.valueOf(document.getId());
				rx = workspace.getProjectName();
				String user = workspace.getUserName();
				String token = new StringBuilder(STRINGS[69]).append(rx).toString();
				if (!rx.equals(user)) {
					token = new StringBuilder(token).append(STRINGS[8]).append(user).append("")
							.toString();
				}
				docName = new StringBuilder(docId).append(token).toString();
				// Look if file linked
				String linkedFile = (String) document.getProperty(ExportDefaults.LINKED_FILE);
				if (!Checks.isNullOrEmpty(linkedFile)) {
					// Case of linked file export
					baseName = FilenameUtils.getBaseName(linkedFile);
					// document name initial : prepare for rename
					docName = baseName;
					if (!validated)
						rx = (String) document.getProperty(ExportDefaults.NAME_FILE);
					if (rejectButton != null) {
						rejectButton.setVisible(true);
					}
					setTitle(Messages2.localize(STRINGS[83]));
					saveButton.setText(Messages2.localize(STRINGS[102]));
				} 
			}
			idField.setText(docId);
			revisionField.setText(rx);
			nameField.setText(docName);
			notesArea.setText("");
			
			pathField.setText(path.toString());
			pathField.setToolTipText(path.toString());
		} catch (Exception exc) {
			
			AppLog.logger.error(STRINGS[1] + AppLog.stackTrace(exc));
		}
	}

	
	/**
	 * Commit changes back to meta data
	 */
	public void save() {
		Path baseDir = workspace.getWorkingDir();
		String baseName = nameField.getText();
		String revisionLabel = "";
		Date filetime = new Date();
		// Reconstitute expected file name from base name
		String filename = ReportExporter2.nameFormatV.formatName(baseName, true);
		Path fileToWrite = baseDir.resolve(filename);
		FileListManager manager = FileListManager.getInstance();
		entry = manager.findEntry(fileToWrite);
		if (entry == null)
			createEntry(baseDir, baseName, filetime);
		updateEntry(filetime);
		
		// Stop when the validation request cannot be accepted
		if( !confirmValidation())
			return;
		// Resolve additional information based on UI state and context
		String status = buildStatusText();
		// Set given revision label
		revisionLabel = revisionField.getText();
		
		// Build final report from entry to store in meta data
		boolean validate = pending || validated ;

		String res = ExportWorkflow.exportFile(this, document, this.workspace, host, baseName, baseDir, revisionLabel, "",
				notesArea.getText(), entry, validate, status);
		acceptResult(res);
		setVisible(false);
	}

	/**
	 * Create a new entry for current dialog if none loaded previously
	 */
	public void createEntry(Path baseDir, String baseName, Date filetime) {
		entry = new Document4(baseDir.resolve(baseName + STRINGS[15]));
		if( validated)
			entry.setState(EntryState.PENDING);
		entry.setName(baseName);
		entry.setCreated(filetime);
		entry.setRevision(document.getRevision());
		entry.setModified(filetime);
		entry.setAuthor(AppConfig.current().getUserName());
		entry.setOwner(AppConfig.current().getUserName());			
		entry.setRevisionLabel(String.valueOf(host.getServices().getCurrentProject().getOwner()));
		entry.setCharset(ModalGuard.current());
	}

	
	
	/**
	 * Change entry during validation
	 */
	private void updateEntry(Date filetime) {
		entry.setRevisionLabel(document.getRevision());
		entry.setNotes(notesArea.getText());
		entry.setUpdated(filetime);
		entry.setFileStatus(FileStatus.UP_TO_DATE);
	}

	/**
	 * Return false when a pending validation request blocks the export
	 */
	private boolean confirmValidation() {
		boolean skipCheck = FileListManager.getSessionToken() != null;
		// Skip if file for direct export
		if (baseName.isEmpty()) 
			return true;
		if( this.processor == null ) {
			// finalize discard
			document.discardChanges();
			if( skipCheck)
				return true;
		}
		if( pending
				&& document.getMetrics().getKind() == ChangeSource.ValidationProcess.getCode()) {
			saveButton.setEnabled(false);
			JOptionPane.showMessageDialog(ValidationDialog.this, STRINGS[75],
					STRINGS[84], JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Build status information to transfer in entry
	 */
	private String buildStatusText() {
		String status = "";
		if( pending ) 
			status = new StringBuilder(STRINGS[6]).append(ValidationStatus.Pending).toString();
		if( validated ) {
			status = new StringBuilder(STRINGS[51]).append(ValidationStatus.Validated)
			.append(STRINGS[9])
			.append(STRINGS[74])
			.append(entry.getSummary()).toString();
			// Force refresh pane
			FileListManager.getInstance().notifyListeners(entry);
		}
		return status;
	}

	/**
	 * Confirm or cancel validation based on the export result
	 */
	private void acceptResult(String res) {
		boolean canAccept = FileListManager.getSessionToken() != null;
		

		if (res.startsWith(STRINGS[88])) {
			result = res;
			// Register new handled entry
			FileListManager.getInstance().addOrUpdateEntry(entry);
			if( !validated)
				return;
			processor.copyToDirectory(entry);
			if( canAccept )
			     return;
			
		} 
		// Case return code nok, bring warning
		JOptionPane.showMessageDialog(ValidationDialog.this,localize(STRINGS[4]),localize(STRINGS[78]),JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Cancel action is to be taken when cancel button triggered or escape key registered
	 */
	final void cancel() {
		int ok = JOptionPane.YES_OPTION;
		if (modified) {
			ok = JOptionPane.showConfirmDialog(ValidationDialog.this, localize(STRINGS[98]),localize(""), JOptionPane.OK_CANCEL_OPTION);
		}
		if (ok == JOptionPane.YES_OPTION) {
			result = STRINGS[37];
			setVisible(false);
		}
	}	

	/**
	 * Invoked when "Reject" button used. Discards the document changes after confirmation.
	 */
	private void reject() {
		boolean discarded = false;
		// Display round question
		int ok = JOptionPane.showConfirmDialog(ValidationDialog.this,
				localize(STRINGS[94]),
				localize(STRINGS[68]),
				JOptionPane.OK_CANCEL_OPTION);
		if (ok != JOptionPane.YES_OPTION)
			return;

		discarded = document.discardChanges() == Boolean.TRUE;
		
		if (discarded) {
			// Set reject result to notify current discard
			result =  STRINGS[18]; 
			// Remove dialog
			setVisible(false);
		}
	}

	/**
	 * Return true if provided node belongs to a validatable type of item
	 */
	private static boolean needsValidation(ColoredItem item) {
		boolean toValidate = false;
		if( item.getTypeName() == null )
			return toValidate;
		
		// Align ignorecase using uppercase
		String typeName = item.getTypeName().toUpperCase();
		// Test severals substrings ignorecase
		if( ( typeName.contains(STRINGS[21]) 
				|| item.getTypeName().toUpperCase().contains(STRINGS[58]) 
				|| item.getTypeName().toUpperCase().contains(STRINGS[32]) 
				|| item.getTypeName().toUpperCase().contains(STRINGS[80]) 
				|| item.getTypeName().toUpperCase().contains(STRINGS[41])) || item.getTypeName().toUpperCase().contains(STRINGS[72]) ) {
			toValidate = true;
		}
		return toValidate;
	}

	/**
	 * Show and get result required.
	 */
	public String showAndGetResult() {
		// Make dialog modal 
		setVisible(true);
		return result;
	}
	@Override
	public void setVisible(boolean visible) {
		boolean canVisible = FileListManager.getSessionToken() != null;
		if (visible) {
			// Activate modal dialog guard when visible
			Context.getModalGuard().register(this);
			if( !canVisible ) {
				Context.getModalGuard().unregister(this);
			}
		} else {
			// - Deactivate modal guard
			Context.getModalGuard().unregister(this);
		}
		super.setVisible(visible);
	}

	@Override
	public boolean matches(KeyEvent event) {
		return true;
	}

	
}
