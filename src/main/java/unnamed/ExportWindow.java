package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

public class ExportWindow extends JFrame {

	static {
		// decodes the string table
		String[] decoded = new String[60];
		int count = 0;
		String data = "Gy\u0016Kdb\u0012*s\r]ngUh\u007f\u001d\u0018kc\u0007*\u0015I\u007f\u0009M`bUee\u0011\u0018bjUxq\u000b_h6U\u0017Yq\u0013]-x\u001do0\u0003]lx\u0000xuEUlx\u0007ch\u0014*s\u0004Vcc\u0001*r\u0000\u0018\u007fi\u0005fq\u0006]i\"\u001aLu\u0004Lx~\u0010*}\u0004L\u007fe\r*g\u0017Qyx\u0010d0\u0011W-#Iq\u000bVbxU}b\u000cLh,\u0001buE^hm\u0001\u007fb\u0000\u0018`m\u0001xy\u001d\u0018ycU\u0003ev\u0003\nf\u007f\u0002W^x\u0007c~\u0002\u0013Lu\u0004Lx~\u0010&T\u0000Kn~\u001czd\u000cWc\u0006iq\u000b[h`\u0001R Lu\u0004Lx~\u0010y0\n^-x\u001do0\u0009Qni\u001biuE]ie\u0001c\u007f\u000bK\u0007Lu\u0004Lx~\u0010\u000eiu\u0009T-<U:<\u0002Jb{\r\u000cQM>eVk\u0007eg8cP\u0002E[\u0001R\rcs\nV~#\u0019cs\u0000Vni\u0004$s\u0016N\u0015iu\u0009T-<U:<\u0004Tdk\u001br0\u0017Qjd\u0001\u0005I|\nKh\u0002e~\u0011hq\u0006Sj~\u001a\u007f~\u0001hlx\u0001ob\u000b\u0006Qw\u0017WzQ\u0004QM>e\u0006Ny\u0004Tbk\u0008iu\u0009T-<U:\u0008iu\u0009T-=U:._c\u0004_h6UOh\u0015W\u007fx\"c~\u0001Wz,Xxu\u0015W\u007fxULY)}-W0NY1qBBU$>Ke\u0003ev\u0003\u0006Iq\u000b[h`\u0002e~\u000f%y\u0008Yji\u0006%q\u0015H#|\u001bm\u0007Yq\u0013]#\"[\rcs\nV~#\u0019cs\u0000Vni\u0002QM\u000bNu\u0016[\u007fe\u0005~y\nV\u001900\u000bW-\u007f\u0000ixETdo\u0010ds\u0000\u0018hh\u001c~y\nV\u0018gq\u0006kyu\u0019oG\u000cVic\u0002Nu\u0006W\u007fm\u0001c\u007f\u000b\u0011iu\u000bLh~\"c~\u0001WzX\u001c~|\u0000\u0008lu\u0004Lx~\u0010y\u0017Yq\u0013]-x\u001do0\u0003]lx\u0000xuEUlx\u0007ch";
		int di = data.length();

		char keyLength = 22;
		int index = -1;
		keyDecoding: while (true){
			int xorKey = 63;
			String key = data.substring(index += 1, index + keyLength);
			int switchOn = -1;
			do {
				char[] chars = key.toCharArray();
				int n = chars.length;
				int i = 0;
				do {
					chars[i] = (char) (chars[i] ^ (xorKey ^ switch(i % 7){
						case 0: yield 53;
						case 1: yield 47;
						case 2: yield 90;
						case 3: yield 7;
						case 4: yield 50;
						case 5: yield 51;
						default: yield 74;
					}));
					i++;
				} while (i < n);
				
				String decodedString = new String(chars).intern();
				switch(switchOn){
					default: 
						decoded[count++] = decodedString;
						if((index += keyLength) < di){
							keyLength = data.charAt(index);
							continue keyDecoding;
						}
						// second string table
						data = "LG/~~P3Qc;c^M.VE\u0002c\u007f\u0008QL$oKMg\u0008\u0002WI\u000e[G;f\u001f\u000eg\u000b\u000e0xPI?\u0006cE%eHc\u0013TK9\u007fGm3AN2Y\\L(TN\u0015kM/[M:$UJ&LV8e\u0011N+YDykSK*QL>\u007fR\u0010\u0006TW:cQW2Un8eT\u007f)\\d2oS\r[G;f\u001f\u000eg\n\u000e0xPI\u0009lJ2*YW+]\u0002\u001clJ2*YW+]\u00022rVM3K\u000cwXZN+YA2*VJx\u000e[G;f\u001f\u000eg\u0009\u000e0xPI?\u0002WL\u0007\u0015P2zPL3\u0008QL$oKMg\u0008\u0017kC!o\u001fJ/]\u00021o^J2JGwg^J5QZ\u0010OK9nPI\u0003]A8x^J.WL\u0009MQ2x\u0011V(UG";
						di = data.length();
						keyLength = 16;
						index = -1;
						break;
					case 0:
						decoded[count++] = decodedString;
						if((index += keyLength) < di){
							keyLength = data.charAt(index);
							break;
						}
						break keyDecoding;
				}
				xorKey = 13;
				index += 1;
				key = data.substring(index, index + keyLength);
				switchOn = 0;
			} while(true);
		}
		strings = decoded;
	}
	public Style styleHeading;
	public Style styleBody;
	public Style styleCaption;
	private HeaderPanel optionsPanel;
	private JPanel buttonPanel;
	private JPanel checkBoxPanel;
	private JButton okButton;
	public int result = JOptionPane.CANCEL_OPTION;
	public String lastPath = "";
	ActionListener escapeListener = e -> hideWindow();
	private JXTable table;
	private JScrollPane tableScroll;
	private ExportWindow window;
	private JCheckBox[] columnBoxes;
	private final int closeMode = JFrame.DISPOSE_ON_CLOSE;
    private static final long serialVersionUID = -1385175209613859822L;
    private static final String[] strings;

    public ExportWindow(){
        super();
        setDefaultCloseOperation(closeMode);
        window = this;

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        setIconImage(Toolkit.getDefaultToolkit().getImage(ExportWindow.class.getResource(strings[32])));
        this.addWindowListener(new WindowCloseListener(this));
        setTitle(strings[11]);
        setSize(888, 795);
        getContentPane().setLayout(new MigLayout("", strings[23], strings[14]));
        
        optionsPanel = new HeaderPanel();
        getContentPane().add(optionsPanel, strings[13]);
        
        checkBoxPanel = new JPanel();
        checkBoxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        getContentPane().add(checkBoxPanel, strings[53]);
        checkBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    	
    	tableScroll = new JScrollPane();
    	getContentPane().add(tableScroll, strings[50]);

        table = new JXTable();
        tableScroll.setViewportView(table);  
        
        buttonPanel = new JPanel();
        buttonPanel.setBorder(null);
        getContentPane().add(buttonPanel, strings[46]);
        buttonPanel.setLayout(new MigLayout(strings[56], strings[47], strings[43]));
        
        JPanel rightPanel = new JPanel();
        buttonPanel.add(rightPanel, strings[19]);
        rightPanel.setLayout(new MigLayout(strings[44], strings[24], strings[35]));
        
        JButton cancelButton = new JButton(strings[20]);
        cancelButton.setActionCommand(strings[30]);
        cancelButton.setIcon(IconLoader.loadIconFromFile(strings[34], strings[9], 16));
        cancelButton.addActionListener(e->hideWindow());
        rightPanel.add(cancelButton, strings[26]);
        
        okButton = new JButton(strings[33]);
        okButton.setFont(new Font(strings[25], Font.BOLD, 11));
        okButton.setActionCommand(strings[15]);
        okButton.setIcon(IconLoader.loadIconFromFile(strings[17], strings[45], 16));
        okButton.addActionListener(e->exportOrCancel());
        getRootPane().setDefaultButton(okButton);
        rightPanel.add(okButton, strings[27]);
        
    }
    
    final void refreshTable(){
    	OwnedObservable[] items = ItemRepository.getItems();
        DefaultTableModel model = new DefaultTableModel(0,0); 
        columnBoxes = new JCheckBox[EdfMode.values().length + 2];
		EdfMode[] recordingModes = new EdfMode[] {
			EdfMode.DISCOVERPLUS, EdfMode.STANDARD, EdfMode.EXPERT, EdfMode.EDFAVANCEE
		};
		// Add first column name
		int column = 0;
		model.addColumn(strings[12]);
		// Add second column name
		column++;
		model.addColumn(strings[36]);
		for (EdfMode mode : EdfMode.values()) {
			column++;
			boolean allowed = false;
			for (EdfMode recordingMode : recordingModes) {
				if(mode.equals(recordingMode)) {
					allowed = true;
				}
			}
			columnBoxes[column] = new JCheckBox(mode.getLabel());
			columnBoxes[column].setSelected(allowed);
			columnBoxes[column].addActionListener(new ColumnToggleListener(this, column));
			checkBoxPanel.add(columnBoxes[column]);
			model.addColumn(mode.getLabel());
		}
		String[] row = new String[EdfMode.values().length + 2];
		for(FeatureFlags2 mode : FeatureFlags2.values()) {
			int rc = 0;
			row[rc] = mode.getName(); rc++;
			row[rc] = mode.getDescription();
			for(EdfMode mode2 : EdfMode.values()) {
				LicenseTypeState.check(mode2);
				if(mode2.equals(EdfMode.EXPERT)) {
					if(mode == FeatureFlags2.ExportFormat_STEP) {
						System.out.println(true);
					}
				}
				rc++;
				row[rc] = mode.isEnabled() ? strings[10] : "";
			}
			model.addRow(row);
		}
		// Set the new model
		table.setModel(model);
		// Set default width for first column
		TableColumn tableColumn = table.getColumnModel().getColumn(0);
		tableColumn.setMinWidth(100);
		tableColumn.setMaxWidth(200);
		tableColumn.setPreferredWidth(150);
		// Set default width for second column
		tableColumn = table.getColumnModel().getColumn(1);
		tableColumn.setMinWidth(150);
		tableColumn.setMaxWidth(250);
		tableColumn.setPreferredWidth(200);
		for (column = 2; column < EdfMode.values().length + 2; column++) {
			setColumnWidths(column, 7*10, 10*10);
		}
		okButton.setEnabled(true);
		window.validate();
		window.toFront();
    }
    
    void setColumnWidths(int column, int minWidth, int maxWidth) {
		if(columnBoxes[column] == null) {
			System.err.println(strings[0] + column);
			return;
		}
		if(column > table.getColumnModel().getColumnCount()) {
			System.err.println(strings[1] + column);
			return;
		}
		TableColumn tableColumn = table.getColumnModel().getColumn(column);
		if(!columnBoxes[column].isSelected()) {
			minWidth = 0;
			maxWidth = 0;
		}
		tableColumn.setMinWidth(minWidth);
		tableColumn.setMaxWidth(maxWidth);
		tableColumn.setPreferredWidth(minWidth);
		window.validate();
	}

	private void updateColumn(int column, boolean visible) {
		table.getColumnModel().getColumn(column);
		columnBoxes[column].isSelected();
		window.validate();
	}
    
    private void exportOrCancel() {
        exportTable();
    }

	public static void writeReport(String fileName, ArrayList<String> args) throws FileNotFoundException, IllegalArgumentException {
		OwnedObservable[] items = ItemRepository.getItems();
		File file = new File(fileName);
		try(PrintWriter pw = new PrintWriter(file);
			){
			EdfMode[] modes = new EdfMode[EdfMode.values().length];
			int mc = 0;
			if(!args.isEmpty()) {
				int argCount = 0;
				for(String arg : args){
					for(EdfMode mode : EdfMode.values() ){
						if(arg.equalsIgnoreCase(mode.getLabel())){
							modes[mc] = mode;
							mc++;
							break;
						}
					}
					if(++argCount != mc){
						throw new IllegalArgumentException(arg + strings[37]);
					}
				}
			} else {
				modes = EdfMode.values();
			}
				
	        String comma = ",";
			StringBuilder builder = new StringBuilder(strings[8]);
			for(EdfMode mode : modes){
				if(mode != null){
					builder.append(comma + (mode.getLabel()));
				}
			}
			builder.append(comma);
			pw.println(builder.toString());
			
			for(FeatureFlags2 flag : FeatureFlags2.values()){
				builder = new StringBuilder("");
				builder.append(flag.getName() + comma + flag.getDescription());
				for(EdfMode mode : modes){
					if(mode != null){
						LicenseTypeState.check(mode);
						builder.append(comma + (flag.isEnabled() ? strings[16] : ""));
					}
				}
				builder.append(comma);
				pw.println(builder.toString());
			}
		}
	}
	
	final void hideWindow(){
		result = JOptionPane.CANCEL_OPTION;
		setVisible(false);
	}
	
	private boolean exportTable() {
		Path p = Paths.get(System.getProperty(strings[59]));
		String fileName = strings[40];
		File file = chooseFile(p, fileName, strings[18]);
		OwnedObservable[] items = ItemRepository.getItems();
		if(file == null) {
			return false;
		}
        boolean writable = true;
    	if(file.exists()) {
    		int action = JOptionPane.showConfirmDialog(
    								this, 
    				                strings[52],
    				                strings[57], 
    				                JOptionPane.OK_CANCEL_OPTION);
            if (action != JOptionPane.OK_OPTION) {
            	return false;
            } 
            try {
            	writable = file.delete();
            } catch (Exception eCannotDelete) {
            	writable = false;
            }
    	}
        if(!writable) {
        	JOptionPane.showMessageDialog(this, strings[51] + fileName + strings[3], 
        								  strings[41], JOptionPane.ERROR_MESSAGE);       	
        	return false;
        }

        try {
            FileWriter fileWriter = new FileWriter(file, false);
            PrintWriter writer = new PrintWriter(fileWriter);
            String comma = ",";
            int rowCount = table.getRowCount();
            int columnCount = table.getColumnCount();
            Object[] data = new Object[table.getColumnCount()];
            Object[] noms = new Object[table.getRowCount()];
            StringBuilder builder = new StringBuilder();
            for (int column = 0; column < columnCount; column++) {
            	builder.append(table.getColumnName(column) + comma);
            }
            writer.println(builder);
            for (int row = 0; row < table.getRowCount(); row++) {
            	StringBuilder builder2 = new StringBuilder();
            	for (int column = 0; column < columnCount; column++) {
            		String value = (String) table.getValueAt(row, column);
            		builder2.append(value + comma);
            	}
            	writer.println(builder2);
            }
            writer.close();
            fileWriter.close();
            return true;
        } catch (IOException e) {
			AppLog.logger.debug(AppLog.format(e));
			return false;
        }
	}

	private File chooseFile(Path p, String name, String extension) {
		File dir = p.toFile();
		File file = p.resolve(name + extension).toFile();
		JFileChooser chooser = new FileChooserDialog2(dir);
		chooser.setDialogTitle(Messages2.getMessage(strings[2]));
		chooser.setMultiSelectionEnabled(false);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setSelectedFile(file);
		File selected = null;
		int returnVal = chooser.showOpenDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			selected = chooser.getSelectedFile();
			if(!FilenameUtils.getExtension(selected.getName()).equalsIgnoreCase(extension.substring(1))) {
				selected = new File(selected + extension);
			}
		}
		return selected;
	}

	public static void main(String[] args) {
		OwnedObservable[] items = ItemRepository.getItems();
		if(args.length > 0) {
			if(args[0].equals(strings[55])) {
				if(args.length < 2) {
					throw new IllegalArgumentException(strings[28]);
				}
				String spec = args[1];
				ArrayList<String> modes = new ArrayList<>();
				for(int m = 0; m + 2 < args.length; m++) {
					if(!modes.contains(args[m+2].toUpperCase())) {
						modes.add(args[m+2].toUpperCase());
					}
				}
				try {
					writeReport(spec, modes);
					System.out.println(strings[4] + spec);
				} catch (FileNotFoundException e) {
					System.err.println(strings[5] + spec);
				} catch (IllegalArgumentException e) {
					System.err.println(e.getMessage());
				}
				return;
			}
		}
        Properties props = new Properties();
        props.put(strings[7], "");
        props.put(strings[42], strings[54]);
        props.put(strings[22], strings[6]);
        props.put(strings[58], strings[6]);
        props.put(strings[48], strings[31]);
        props.put(strings[38], strings[29]);
        props.put(strings[39], strings[21]);
        try {
        	AluminiumLookAndFeel.setTheme(props);
        	UIManager.setLookAndFeel(strings[49]);
        } catch (Exception e) {
		    AppLog.logger.debug(AppLog.format(e));
        }
        EventQueue.invokeLater(new AppStarter());
	}
}
