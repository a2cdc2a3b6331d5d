package unnamed;

import java.awt.Dialog;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SettingsDialog extends JDialog implements DataListener {
	private static final long serialVersionUID = 2627537664082565699L;
	public AppContext controller = null;
	boolean busy = false;
	public FileListManager manager;
	private Settings settings;
	private Path selectedPath = null;
	private boolean initialized = false;
	private JPanel fileRow;
	private JPanel optionsPanel;
	private JPanel detailsPanel;
	private JTextField pathField;
	private JLabel iconLabel;
	private JCheckBox filteredCheck;
	private JCheckBox optionCheck;
	private JCheckBox renameCheck;
	private JLabel statusLabel;
	private JTextField newNameField;
	private JRadioButton keepRadio;
	private JRadioButton overwriteRadio;
	private JButton importButton;
	private JToggleButton toggleButton;
	private static final String[] labels;

	// Decodes the string table chunk by chunk
	static {
		String[] decoded = new String[81];
		int count = 0;
		String data = "\u0004S^!z\u001f/HXHv3\u0017fPU^v<\u0016*@XIv.\u0016fMPK9(\rj\u0004\u0008GXW:zIf\u0014\u0002\u007f`\u0007VX]$?\n.\n\u007f``\u000b\u0001\u001e4KJf\u0008GXW:zHf\u0014\u000ebTW\"?\u000bfFD\u001b8;\u0014#\njR\u001b52\u0018(CXH\u001cwXW39\rfJXLv;\u0017\"\u0004^S74\u001e#@\u001d]?6\u001c5\n\u007f``1(\u00161yff\u0006`TZ:5\u001e#\u0004S^!z\u001f/HX\u001b?4Y2LX\u001b05\u0015\"AO\u001b\"5Y/IMT$.Uf\u0002\u007f`\u0008GXW:zIf\u0014\nCOT!\"U1V\\K\u0008GXW:zIf\u0014\rGXW:zIf\u0014\u0011\\$5\u000e\u0015mPK9(\rfJXLv<\u0010*AN\u001b94\u0015? jR\u001b8?\u000ej\u0004^S74\u001e#@\u001dT$z\u001d#HXO3>Y MQ^%\u001fkM^8z\r.A\u001d]?6\u001c5\u0004\\]\"?\u000bfPU^v3\u00146KOO\u0006\u007fZI9-$\u0008GXW:zHf\u0014\u0006`TZ:5\u001e\u0009COT!v\u000e4EM\n\u007f``\u000b\u0001\u001e4KJf\u0010mPK9(\rf@RX#7\u001c(PN\u0006\u007fZI9-$\u0004\u007f``\u000b\u0012vX\\#6\u00184\u0004XC&(\u001c5WTT8\u0015GXW:zMf\u0015\u0011Z:3\u001e(\\\u001dI?=\u00112\u0008GXW:zKf\u0014\u0010\u0004Y^:?\r#@\u001d]?6\u001c5\u0008\u001d\u0004\u007f``\u000b\u0002\u007f`\u0002\u007f`\u0006BRW2?\u000b\u000f\u0004^S74\u001e#@\u001d]?6\u001cj\u0004\u0002\u007f`\u000eGXW:zHf\u0014\u0011\\$5\u000e>\u0008GXW:zKf\u0014\rGXW:zIf\u0016\u0011\\$5\u000e\u0004\u007f``\u000b\u001bmPK9(\r/JZ\u001b\"2\u001cfGU^51\u001c\"\u0004[R:?\n\u000c\u007f``\u000b\u0001\u001e4KJf\r\u0007\nCOT!\"U1V\\K\u0008MSH3.\nf\u0014\"pU^v)\u00163V^^v<\u0016*@XIv>\u0016#W\u001dU9.Y#\\TH\"`Y\u0010\u0004^S74\u001e#@\u001d]?6\u001c5\u0008\u001d\u000eGXW:zIf\u0015\u0011\\$5\u000e>\u0008gRU\";\u0010(W\u0010wXM3(\u0018*\u0004MI90\u001c%PN";
		int dataLength = data.length();
		char chunkLength = '$';
		int pos = -1;
		readChunks: while (true) {
			int key = 12;
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] buffer = chunk.toCharArray();
				int index = 0;
				int end = buffer.length;
				int chunkKey = key;
				boolean checkEnd = buffer.length > 1;
				while (true) {
					if (checkEnd) {
						if (end <= index) {
							String value = new String(buffer).intern();
							switch (currentStage) {
								case 0:
									decoded[count++] = value;
									if ((pos += chunkLength) < dataLength) {
										chunkLength = data.charAt(pos);
										break;
									}
									break readChunks;
								default:
									decoded[count++] = value;
									if ((pos += chunkLength) < dataLength) {
										chunkLength = data.charAt(pos);
										continue readChunks;
									}
									data = "\u0012\u0001\u000bgv\u0008\u0018\u0007\u0008e%\u00179K\u0012\u0018\u0007\u0008e%\u00169JBW)4\n~\u0009\r\u0013q\u000e\u0018\u0007\u0008e%\u00159KN\u0003{jQa\u0006 \u0005\u0016fr{\u000f[\u0006\u0001e`R|\u001fB\u0002`iC5[\u0005\u0012\u0001\u000bgv\u000e ??T^{B\u001c\u0010\u000b~X}D\u0006\u001e\u001a\u0014hkB\u0008\u0018\r\u0008edVj\u001e\u0008\u0018\u0007\u0008e%\u00169K\u000e\u0012\u000c\u0017lqU9KBQ)5\u0006,\u0008\u0018\u0007\u0008e%\u00169K\u0015\u0018\u0007\u0008e%\u00129KN\u0005elAw\u0003B\u0016`bNm\u0005\u001c\u0010\u000b~}\u0008\u0018\u0007\u0008e%\u00169K\u000f(\r\u0011{fC9\u001d\r\u0008m`T#[\u0008 ??nwIn&\r+\u0010\u000bc`Em[\u0016\u001dy`\u001c\u00062\u000f\u0014fwR\u000e\u0018\u0007\u0008e%\u00169KN\u0003{jQa\u0006\u0012\u000f\u0014fwR\u000e\u0018\u0007\u0008e%\u00179KN\u0003{jQa\u0008\u0018\u0007\u0008e%\u00149K\u0008\u0008\u0007\u0010}lH~\u0008\u0002 ?\u001d4\u000c\u0008p%@p\u0017\u0007\u0017)j@9\u000f\n\u0001)gGj\u001eB\u0002fiB|\u0009\u0008\u0018\u0007\u0008e%\u00169K\u0008\u0012\u000c\u0017lqU9K\u0008\u0018\u0007\u0008e%\u00169K";
									dataLength = data.length();
									chunkLength = '\u0005';
									pos = -1;
									break;
							}
							key = 83;
							pos++;
							chunk = data.substring(pos, pos + chunkLength);
							stage = 0;
							break;
						}
						checkEnd = false;
						continue;
					}
					int mix = chunkKey;
					int at = index;
					while (true) {
						char original = buffer[at];
						int salt;
						switch (index % 7) {
							case 0:
								salt = 40;
								break;
							case 1:
								salt = 49;
								break;
							case 2:
								salt = 55;
								break;
							case 3:
								salt = 90;
								break;
							case 4:
								salt = 86;
								break;
							case 5:
								salt = 117;
								break;
							default:
								salt = 74;
								break;
						}
						buffer[at] = (char) (original ^ (mix ^ salt));
						index++;
						if (chunkKey != 0) {
							checkEnd = true;
							break;
						}
						mix = chunkKey;
						at = chunkKey;
					}
				}
			}
		}
		labels = decoded;
	}

	private void toggleDetails( ) {
		if ( toggleButton.isSelected())
		{
			fileRow.setVisible( false);
			optionsPanel.setVisible( false);
			detailsPanel.setVisible( false);
			setSize( getWidth(), getHeight() - ( fileRow.getHeight() + optionsPanel.getHeight() + detailsPanel.getHeight()));
		}
		else
		{
			fileRow.setVisible( true);
			optionsPanel.setVisible( true);
			detailsPanel.setVisible( true);
			setSize( getWidth(), getHeight() + ( fileRow.getHeight() + optionsPanel.getHeight() + detailsPanel.getHeight()));
		}

	}

	/**
	 * Create the dialog.
	 */
	public SettingsDialog( AppContext controller, Settings settings) {
		super( controller.getFrame(), Dialog.ModalityType.DOCUMENT_MODAL);
		setTitle( Messages2.getString( labels[25])); //$NON-NLS-1$
		this.controller = controller;
		manager = FileListManager.getInstance();
		
		addWindowListener(new DialogWindowListener2( this));
		addComponentListener( new DialogResizeListener( this));

		try
		{
			addWindowFocusListener(new DialogFocusListener( this));
			addWindowListener( new DialogCloseListener2( this));
	
	
			this.settings = settings;
			KeyStroke stroke = KeyStroke.getKeyStroke(27, 0);
			rootPane.registerKeyboardAction(e -> { this.close();}, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	
			setSize(883, 486);
			
			JPanel contentPanel = new JPanel();
			
			ButtonGroup radioGroup = new ButtonGroup();
			getContentPane().setLayout(new MigLayout(labels[79], labels[26], labels[20])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, labels[16]); //$NON-NLS-1$
			contentPanel.setLayout(new MigLayout( labels[45], labels[20], labels[4])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			fileRow = new JPanel();
			contentPanel.add( fileRow, labels[71]); //$NON-NLS-1$
			fileRow.setLayout(new MigLayout("", labels[9], labels[76])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			iconLabel = new JLabel(""); //$NON-NLS-1$
			iconLabel.setIcon( IconLoader.loadIconFromFile( labels[57], labels[35], 12)); //$NON-NLS-1$ //$NON-NLS-2$
			fileRow.add(iconLabel, labels[66]); //$NON-NLS-1$
	
			pathField = new JTextField();
			pathField.setEnabled(false);
			pathField.setEditable(false);
			fileRow.add(pathField, labels[73]); //$NON-NLS-1$
	
			JButton settingsButton = new JButton(""); //$NON-NLS-1$
			settingsButton.addActionListener(e -> controller.getWorkspace().getPanel().setMode( 1).start());
			settingsButton.setIcon( IconLoader.loadIconFromFile( labels[51], labels[75], 12)); //$NON-NLS-1$ //$NON-NLS-2$
			fileRow.add(settingsButton, labels[30]); //$NON-NLS-1$
	
			optionsPanel = new JPanel();
			contentPanel.add( optionsPanel, labels[48]); //$NON-NLS-1$
			optionsPanel.setLayout(new MigLayout( labels[45], labels[58], labels[27])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			renameCheck = new JCheckBox( Messages2.getString( labels[6])); //$NON-NLS-1$
			optionsPanel.add(renameCheck, labels[15]); //$NON-NLS-1$
			renameCheck.addActionListener(e -> {
				newNameField.setEnabled(renameCheck.isSelected());
				keepRadio.setEnabled(renameCheck.isSelected());
				overwriteRadio.setEnabled(renameCheck.isSelected());
				refresh();
			});
	
			newNameField = new JTextField();
			newNameField.setHorizontalAlignment(SwingConstants.LEFT);
			newNameField.setEnabled(false);
			newNameField.getDocument().addDocumentListener(new FieldChangeListener( this));
	
			keepRadio = new JRadioButton( Messages2.getString( labels[49])); //$NON-NLS-1$
			keepRadio.setSelected(true);
			keepRadio.addActionListener(e -> { refresh(); });
			radioGroup.add(keepRadio);
			optionsPanel.add(keepRadio, labels[52]); //$NON-NLS-1$
	
			overwriteRadio = new JRadioButton( Messages2.getString( labels[28])); //$NON-NLS-1$
			overwriteRadio.addActionListener(e -> { refresh(); });
			radioGroup.add(overwriteRadio);
			optionsPanel.add(overwriteRadio, labels[39]); //$NON-NLS-1$
			optionsPanel.add(newNameField, labels[54]); //$NON-NLS-1$
			newNameField.setColumns(10);
	
			optionCheck = new JCheckBox( Messages2.getString( labels[77])); //$NON-NLS-1$
			optionsPanel.add(optionCheck, labels[64]); //$NON-NLS-1$
			optionCheck.addActionListener(e -> { refresh(); });
			optionCheck.setSelected(true);
			optionCheck.setVisible(true);
			optionCheck.setHorizontalAlignment(SwingConstants.RIGHT);
			optionCheck.setFont( new Font( labels[22], 0, 11)); //$NON-NLS-1$
	
			filteredCheck = new JCheckBox( Messages2.getString( labels[8])); //$NON-NLS-1$
			optionsPanel.add( filteredCheck, labels[29]); //$NON-NLS-1$
			filteredCheck.addActionListener(e -> { refresh(); });
			filteredCheck.setSelected(true);
	
			// File list
	
			JPanel mainPanel = new JPanel();
			mainPanel.setBounds(0, 115, 584, 326);
			contentPanel.add(mainPanel, labels[40]); //$NON-NLS-1$
			mainPanel.setLayout(new MigLayout( labels[45], labels[20], labels[43])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			JPanel fileSelectionPanel = new JPanel();
			fileSelectionPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			mainPanel.add( fileSelectionPanel, labels[14]); //$NON-NLS-1$
			fileSelectionPanel.setLayout(new MigLayout( labels[45], labels[68], labels[20])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			JButton refreshButton = new JButton(""); //$NON-NLS-1$
			refreshButton.setIcon( IconLoader.loadIconFromFile( labels[51], labels[3], 16)); //$NON-NLS-1$ //$NON-NLS-2$
			refreshButton.addActionListener(arg0 -> { setManagerFlag( false); });
			fileSelectionPanel.add( refreshButton, labels[23]); //$NON-NLS-1$
	
			statusLabel = new JLabel( Messages2.getString( labels[7])); //$NON-NLS-1$
			fileSelectionPanel.add( statusLabel, labels[38]); //$NON-NLS-1$
	
			detailsPanel = new JPanel();
			detailsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			mainPanel.add(detailsPanel, labels[44]); //$NON-NLS-1$
			detailsPanel.setLayout(new MigLayout( labels[45], labels[24], labels[41])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			JPanel projectPanel = new JPanel();
			detailsPanel.add(projectPanel, labels[61]); //$NON-NLS-1$
			projectPanel.setLayout(new MigLayout( labels[45], labels[12], labels[34])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			JCheckBox multiOptionCheck = new JCheckBox( Messages2.getString( labels[50])); //$NON-NLS-1$
			multiOptionCheck.setEnabled(false);
			projectPanel.add( multiOptionCheck, labels[63]); //$NON-NLS-1$
	
			JPanel categoryPanel = new JPanel();
			detailsPanel.add(categoryPanel, labels[5]); //$NON-NLS-1$
			categoryPanel.setLayout(new MigLayout( labels[62], labels[32], labels[37])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			JLabel ageCategoryLabel = new JLabel( Messages2.getString( labels[69])); //$NON-NLS-1$
			ageCategoryLabel.setEnabled( false);
			categoryPanel.add( ageCategoryLabel, labels[80]); //$NON-NLS-1$
	
			JComboBox projectTypeCombo = new JComboBox<>();
			projectTypeCombo.setEnabled(false);
			projectTypeCombo.setModel(new DefaultComboBoxModel<>(ProjectType.values()));
			categoryPanel.add( projectTypeCombo, labels[21]); //$NON-NLS-1$
	
			JCheckBox importNewCheck = new JCheckBox( Messages2.getString( labels[17])); //$NON-NLS-1$
			importNewCheck.setEnabled(false);
			detailsPanel.add(importNewCheck, labels[74]); //$NON-NLS-1$
	
			JPanel detailsFooterPanel = new JPanel();
			detailsPanel.add(detailsFooterPanel, labels[53]); //$NON-NLS-1$
			detailsFooterPanel.setLayout(new MigLayout( labels[45], labels[55], labels[2])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			JPanel footerCheckboxes = new JPanel();
			detailsFooterPanel.add( footerCheckboxes, labels[13]); //$NON-NLS-1$
			footerCheckboxes.setLayout(new MigLayout( labels[45], labels[33], labels[33])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			JCheckBox importPatientCheck = new JCheckBox( Messages2.getString( labels[19])); //$NON-NLS-1$
			importPatientCheck.setEnabled(false);
			footerCheckboxes.add( importPatientCheck, labels[78]); //$NON-NLS-1$
	
			JScrollPane listScrollPane = new JScrollPane();
			mainPanel.add(listScrollPane, labels[23]); //$NON-NLS-1$
	
			JTable listTable = manager.table;
			listScrollPane.setViewportView( listTable);
			manager.hideColumn( ColumnId.idColumn.getIndex());
			manager.hideColumn( ColumnId.chargeColumn.getIndex());
			manager.hideColumn( ColumnId.projectNameColumn.getIndex());
			manager.hideColumn( ColumnId.projectIdColumn.getIndex());
			manager.hideColumn( ColumnId.initialStateColumn.getIndex());
			manager.hideColumn( ColumnId.originUserColumn.getIndex());
			manager.hideColumn( ColumnId.originDateColumn.getIndex());
			manager.hideColumn( ColumnId.importedIdColumn.getIndex());
			manager.hideColumn( ColumnId.filteredColumn.getIndex());
			manager.hideColumn( ColumnId.refreshColumn.getIndex());
			manager.hideColumn( ColumnId.ignoredColumn.getIndex());
			listTable.getColumnModel().getColumn( ColumnId.selectionColumn.getIndex()).setMaxWidth( 25);
			listTable.getColumnModel().getColumn( ColumnId.stateColumn.getIndex()).setMaxWidth( 120);
			listTable.getColumnModel().getColumn( ColumnId.fileNameColumn.getIndex()).setPreferredWidth(130);
			listTable.getColumnModel().getColumn( ColumnId.nameColumn.getIndex()).setPreferredWidth(130);
			listTable.getColumnModel().getColumn( ColumnId.originColumn.getIndex()).setPreferredWidth(100);
			listTable.getColumnModel().getColumn( ColumnId.dateColumn.getIndex()).setPreferredWidth(120);
			listTable.setAutoCreateRowSorter( true);
	
			JPanel buttonPanel = new JPanel();
			mainPanel.add(buttonPanel, labels[65]); //$NON-NLS-1$
			buttonPanel.setLayout(new MigLayout( labels[45], labels[33], labels[20])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
			importButton = new JButton(Messages2.getString( labels[70])); //$NON-NLS-1$
			importButton.addActionListener(arg0 -> { askConfirm().thenAccept(value -> { manager.exportReport(); setManagerFlag( true);});});;
			importButton.setFont(new Font( labels[10], 1, 11)); //$NON-NLS-1$
			importButton.setIcon( IconLoader.loadIconFromFile( labels[51], labels[72], 16)); //$NON-NLS-1$ //$NON-NLS-2$
			importButton.setFocusPainted(false);
			buttonPanel.add( importButton, labels[1]); //$NON-NLS-1$
	
			toggleButton = new JToggleButton(""); //$NON-NLS-1$
			toggleButton.setIcon( IconLoader.loadIconFromFile( labels[51], labels[59], 16)); //$NON-NLS-1$ //$NON-NLS-2$
			toggleButton.setSelectedIcon( IconLoader.loadIconFromFile( labels[51], labels[60], 16)); //$NON-NLS-1$ //$NON-NLS-2$
			toggleButton.setFocusPainted(false);
			toggleButton.addActionListener(arg0 -> { toggleDetails();});;
			buttonPanel.add(toggleButton, labels[23]);
	
			newNameField.setEnabled(renameCheck.isSelected());
			keepRadio.setEnabled(renameCheck.isSelected());
			overwriteRadio.setEnabled(renameCheck.isSelected());
			initialized = true;
	
			this.setLocationRelativeTo(controller.getFrame());
			loadPath();
		}
		catch ( Exception e)
		{
			AppLog.logger.debug( AppLog.formatException( e));
		}

	}

	@Override
	public void doLayout(){
		manager.table.revalidate();
		super.doLayout();
	}

	public void show( JFrame controller, boolean parentVisible)
	{
		
		if ( isVisible())
		{
			setVisible( false);
		}
		else
			display( controller);
	}
	
	public void display( JFrame controller)
	{
		refresh();
		this.setLocationRelativeTo( controller);
		this.setVisible( true);
		this.toFront();
	}
	
	String getPath() {
		return pathField.getText();
	}

	boolean isIncludeFiltered() {
		return filteredCheck.isSelected();

	}

	boolean isIncludeSelected() {
		return optionCheck.isSelected();

	}

	void refresh() {
		boolean enableImport = true;

		if (initialized) {
			if (!busy) {
				busy = true;
				String importSubdir = "";
				String name = "";
				if (optionCheck.isSelected()) {
					importSubdir = settings.getBasePath().toString();
				}
		
				if (renameCheck.isSelected() && !newNameField.getText().equals("")) {
					name = newNameField.getText();
					if (keepRadio.isSelected()) {
						manager.applyFilters(importSubdir, name, false);

					} else {
						manager.applyFilters(importSubdir, name, true);
					}
				} else {
					manager.applyFilters(importSubdir, name, true);
				}
				manager.updateVisibility();
				updateStatusText();
			}
			busy = false;

			if (!enableImport)
				importButton.setEnabled(false);
			else
				importButton.setEnabled(true);
		}
	}
	
	void updateStatusText() {
		int[] counts = manager.countByStatus( filteredCheck.isSelected());
		String diffString = "";
		if ((counts[FileStatus.NEW.getIndex()] + counts[FileStatus.OUTDATED.getIndex()]
				+ counts[FileStatus.DELETED.getIndex()]) == 0)
			statusLabel.setText(Messages2.getString( labels[18]));
		else {
			String newDiff = "";
			String outdatedDiff = "";
			String deletedDiff = "";
			if (counts[FileStatus.NEW.getIndex()] > 0)
				if (counts[FileStatus.NEW.getIndex()] > 1)
					newDiff = counts[FileStatus.NEW.getIndex()] + Messages2.getString( labels[0]);
				else
					newDiff = counts[FileStatus.NEW.getIndex()] + Messages2.getString( labels[11]);

			if (counts[FileStatus.OUTDATED.getIndex()] > 0) {
				if (counts[FileStatus.OUTDATED.getIndex()] > 1)
					outdatedDiff = counts[FileStatus.OUTDATED.getIndex()] + Messages2.getString( labels[47]);
				else
					outdatedDiff = counts[FileStatus.OUTDATED.getIndex()] + Messages2.getString( labels[36]);
			}
			if (counts[FileStatus.DELETED.getIndex()] > 0)
				if (counts[FileStatus.DELETED.getIndex()] > 1)
					deletedDiff = counts[FileStatus.DELETED.getIndex()] + Messages2.getString( labels[31]);
				else
					deletedDiff = counts[FileStatus.DELETED.getIndex()] + Messages2.getString( labels[56]);

			diffString = newDiff + outdatedDiff + deletedDiff;
			diffString = diffString.substring(0, diffString.length() - 2);
			statusLabel.setText(diffString);
		}
	}

	private void setManagerFlag( boolean visible) {
		manager.refreshStates( visible);
	}

	/**
	 * Shows the selected path from the settings if it exists.
	 */
	final void loadPath() {
		busy = true;
		File file = settings.getSelectedPath().toFile();
		if ((file.exists())) {
			selectedPath = settings.getSelectedPath();
			pathField.setText(selectedPath.toString());
			pathField.setToolTipText(selectedPath.toString());
			AppLog.logger.info( labels[67] + settings.getSelectedPath());
		} else {
			AppLog.logger.warn( labels[46] + settings.getSelectedPath());
		}
		busy = false;
	}

	public void close() {
		this.setVisible( false);
		controller.hideParent();		
		}
	
	public void discardAndClose() {
		manager.exportReport();
		this.setVisible( false);
		controller.hideParent();		
		}

	public CompletableFuture<Boolean> askConfirm( ) {
		AppLog.logger.error( labels[42]);
		return FileListManager.getInstance().processAllAsync();
		}

	@Override
		public void setVisible(boolean b){
			if ( b){
				controller.showParent();
				}
			else
				controller.hideParent();
			super.setVisible(b);
		}

	@Override
	public void handle(DataEvent event) {
		refresh();
		manager.refreshModel();
	}
}
