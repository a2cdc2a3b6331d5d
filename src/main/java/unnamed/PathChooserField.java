package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

/**
 * Control to make easier to the user to select a valid path
 *
 */
@SuppressWarnings("serial")
public class PathChooserField extends JPanel {
	private static final long serialVersionUID = 1L;
	private JPanel titledPanel;
	private AppContext controller;
	private Settings parentForm;
	private boolean initialized = false;
	private boolean validating = false;
	private JTextField pathField;
	private JButton browseButton;
	private String currentText;
	private JLabel statusLabel;
	private boolean mustExist;
	private String value = "";
	private String suffix = "";
	private String title = "";
	private String tooltip = "";
	private final EventListenerList listeners = new EventListenerList();
	private JLabel pathLabel;
	private JPopupMenu popupMenu;
	private JMenuItem copyItem;
	private JMenuItem pasteItem;
	private JMenuItem resetItem;
	private static final String[] labelTexts;
	
	static {
		String[] m_arrStr = new String[31];
		int m_iArrStr = 0;
		String en1 = "i?\u0017~d\u0015P=\u000cx-\u0005 M?\u0017c-\u0005&I*\u000cr?^6\u000fm6\u000668C?\\~\u0006n7Y'J\u0006b9\u0011y)w\u0014P=\u000cx-\u0005 M?\u0017c-\u0005#\\0\u0007\u007f0M\u0006_1\u000fr;X\u0012P=\u000cx-\u0005 M?\u0017c-\u00056K,\u000cd\u0017m6\u000668C?\\~\u0007y;YsW1\u00176;R:J*\u0008Z;\u000fz~\u0019s\u0009\u0005i?\u0010b;\u0015P=\u000cx-\u0005 M?\u0017c-\u0005&I*\u000cr?^6\u0004z1\u0013o\u0006}7\u0002z1M\u000eZ;\u000fz~\u0018s\u0009r\u0004d1]+\u0001\u0019\u0018m6\u000668C?\\~\u0014\u007f2Fs[;Cu,O2M;\u0007";
		int m_int = en1.length();
		int m_int1 = 5;
		int pos = -1;
		int scrambleKey = 46;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] data = en1.substring(pos, pos + m_int1).toCharArray();
			int x = 0;
			// each part is XOR-ed with its key and a rolling mask of 7 values
			do {
				int scramble;
				switch (x % 7) {
				case 0:
					scramble = 23;
					break;
				case 1:
					scramble = 112;
					break;
				case 2:
					scramble = 77;
					break;
				case 3:
					scramble = 56;
					break;
				case 4:
					scramble = 112;
					break;
				case 5:
					scramble = 4;
					break;
				default:
					scramble = 125;
					break;
				}
				data[x] = (char) (data[x] ^ (scrambleKey ^ scramble));
				x++;
			} while (x < data.length);
			m_arrStr[m_iArrStr++] = new String(data).intern();
			pos += m_int1;
			if (pos < m_int) {
				// the char after each part holds the length of the next one
				m_int1 = en1.charAt(pos);
			} else if (lastPart) {
				break;
			} else {
				en1 = "5yC6b\u0000<\u00171J0}\u0000\u0006%t@<r\u0011\u0005$t_<e\u00175pB7~\u0011<\u0015yI:zEh\u001et\u000c)p\u0011tL1\u0006-v^6f8\u000c-Lw\u0004J\u0002n\u0019fq\u0002L\u0002-L\u0005\u001frC7b\u0008\u0015t@51U<F\u001a\"yIyw\np\u0012t^yx\u0016<\u0018~Xyf\u0017u\u0002pN5t\u000f\"yIyw\u000cp\u00131I!x\u0016h\u0005\u0012\u001frC7bJo\u0002pX,bJy\u0004cC+\u0008\u001f\u007f_<e\u0016<F\u0008\u0015t@51T<F\r\u0015t@51U<F=K+~\u0012";
				m_int = en1.length();
				m_int1 = 13;
				pos = -1;
				scrambleKey = 97;
				lastPart = true;
			}
		}
		labelTexts = m_arrStr;
	}
	
	/**
	 * Return the value of this field
	 * @return
	 */
	public String getValue() {
		return this.value;
	}
	
	/**
	 * Set the value of this field
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
		pathField.setText(value);
		updateValue();
	}
	
	/**
	 * Add a listener to handle the changes of this field
	 * @param listener
	 */
	public void addChangeListener(DataListener listener) {
	    listeners.add(DataListener.class, listener);
	  }
	
	/**
	 * Remove the listener from this control
	 * @param listener
	 */
	public void removeChangeListener(DataListener listener) {
	    listeners.remove(DataListener.class, listener);
	  }

	  /**
	   * Get all the listeners to the change events from
	   * this component.
	   * @return a list of change listeners
	   */
	public DataListener[] getChangeListeners() {
	    return listeners.getListeners(DataListener.class);
	}
	
	
	/**
	 * PathChooser
	 * @param dialog Dialog that owns the file chooser
	 * @param controller AppContext to keep the state of the application
	 * @param parentForm Parent panel where is contained this control
	 * @param title Title of this control
	 * @param suffix Suffix appended to the value
	 * @param tooltip Tooltip 
	 * @param mustExist 
	 */
	public PathChooserField(final JDialog dialog, final AppContext controller, Settings parentForm, String title, String suffix, String tooltip,
			boolean mustExist) {
		try {
			titledPanel = new JPanel();
			this.parentForm = parentForm;
			this.controller = controller;
			this.suffix = suffix;
			this.title  = title;
			this.tooltip = tooltip;
			this.mustExist = mustExist;		
			setLayout(new MigLayout(labelTexts[28], labelTexts[20], labelTexts[3]));
			this.setPreferredSize(new Dimension(425, 57));
			if (!this.title.equals("")) {
			  titledPanel.setBorder(new TitledBorder(null, this.title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
			}
			popupMenu = new JPopupMenu();
			attachPopupMenu(titledPanel, popupMenu);
			resetItem = new JMenuItem(labelTexts[18]);
			popupMenu.add(resetItem);
			copyItem = new JMenuItem(labelTexts[11]);
			popupMenu.add(copyItem);
			pasteItem = new JMenuItem(labelTexts[9]);
			popupMenu.add(pasteItem);
			copyItem.addActionListener(e -> { pathField.selectAll(); pathField.copy(); });
			pasteItem.addActionListener(e -> { pathField.selectAll(); pathField.paste(); updateValue(); });
			resetItem.addActionListener(e -> { pathField.setText(""); updateValue(); });
			titledPanel.setLayout(new MigLayout("", labelTexts[21], labelTexts[22]));
			add(titledPanel, labelTexts[30]);
			
			pathLabel = new JLabel(labelTexts[0]);
			titledPanel.add(pathLabel, labelTexts[24]);
			
			statusLabel = new JLabel(labelTexts[14]);
			titledPanel.add(statusLabel, labelTexts[29]);

			pathField = new JTextField();
			titledPanel.add(pathField, labelTexts[13]);
			pathField.setColumns(10);
			pathField.addKeyListener(new KeyHandler(this));
			pathField.setToolTipText(this.tooltip);
			pathField.setFont(new Font(labelTexts[12], Font.PLAIN, 11));
			pathField.setColumns(10);

			browseButton = new JButton();
			browseButton.setIcon(IconLoader.loadIconFromFile(labelTexts[23], labelTexts[5], 16));
			browseButton.setMaximumSize(new Dimension(30, 30));
			browseButton.setFocusPainted(false);
			titledPanel.add(browseButton, labelTexts[8]);
			browseButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					controller.prepareFileDialog();
					File path = new File(pathField.getText());
					FileChooserDialog2 fileChooser = new FileChooserDialog2();
					fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					fileChooser.setCurrentDirectory(path.getAbsoluteFile());
					fileChooser.setSelectedFile(path.getAbsoluteFile());
					fileChooser.setDialogTitle(Messages2.translate(labelTexts[16]));
					fileChooser.setApproveButtonText(Messages2.translate(labelTexts[17]));
					Integer selected = null;
					selected = fileChooser.showOpenDialog(dialog);
					dialog.requestFocus();
					switch (selected) {
					case JFileChooser.APPROVE_OPTION:
					  if (fileChooser.getSelectedFile() != null) {
						  File selectedPath;
						  if (fileChooser.getSelectedFile().exists()) {
						    selectedPath = fileChooser.getSelectedFile();
					      } else {
						    selectedPath = new File(fileChooser.getSelectedFile().getParent());
						  }
					      pathField.setText(selectedPath.getAbsolutePath());
					  }
					  break;
					}
					fileChooser.removeAll();
					updateValue(); 
				}
			});
			initialized = true;
			ComponentUtil.attachPopupMenu(titledPanel, popupMenu);
			updateValue();
		} catch (Exception e) {
			AppLog.logger.error(e);
		}
	}

	/**
	 * Validate the path, update the value of this field and notify the listeners
	 */
	final void updateValue() {
		try {
			if (parentForm == null || !initialized || validating) {
				validating = false;
				return;
			}
				validating = true;
				Boolean validPath = null;
				currentText = pathField.getText();
				validPath = validatePath(pathField, statusLabel, currentText, "", mustExist);
				if (validPath != null && validPath) {
					this.value = currentText + suffix;
				} else {
					this.value = "";
				}
				pathField.setToolTipText(pathField.getText());
				DataEvent changeEvent = null;
				for(DataListener listener : getChangeListeners()){
		            if(changeEvent == null) {
		              changeEvent = new DataEvent(this);
		            }
		            listener.handle(changeEvent);
		        }
				validating = false;
			
			
		} catch (Exception e) {
			AppLog.logger.error(labelTexts[19] + e.getMessage());
		}
		validating = false;
	}	
		
	
	/**
	 * Attach a popup menu to this component so right click show this menu
	 * @param _comp
	 * @param _popupMenu
	 */
	private static void attachPopupMenu(final Component _comp, final JPopupMenu _popupMenu) {

        _comp.addMouseListener(new PopupListener(_popupMenu));
	}
	
	
	/**
	 * Check de value that must be a valid path
	 * @param field
	 * @param statusLabel
	 * @param currentValue
	 * @param suffix
	 * @param mustExist
	 * @return
	 */
	public static Boolean validatePath(JTextField field,
			JLabel statusLabel, String currentValue, String suffix, boolean mustExist) {
		Boolean result = null;
		try {
			String pathValue = currentValue;
			boolean checkSuffix = true;
			if (pathValue.equals("")) {
				pathValue = field.getText();
				if (pathValue.endsWith(File.separator)) {
				   pathValue = pathValue.substring(0, pathValue.lastIndexOf(File.separator));
				} else {
					checkSuffix = false;
				}
			}
			if (checkSuffix) {
				  File path = new File(pathValue);
				  if (!path.exists() && pathValue.endsWith(suffix)) {
					  pathValue = pathValue.substring(0, pathValue.lastIndexOf(File.separator));
				  }
			}
		    String iconName = "";
		    String message = "";
			File suffixFile = new File(pathValue);
			statusLabel.setText("");
			if (mustExist) {
				File f = new File(field.getText());
				if (f.exists()) {
				  iconName = labelTexts[10];
				  message = Messages2.translate(labelTexts[26]);
				  field.setForeground(Color.BLACK);
				  result = true;
				 } else {
				  iconName = labelTexts[27];
				  message = Messages2.translate(labelTexts[7]);
				  field.setForeground(Color.RED);
				  result = false;
				 }
			} else {
		        if (suffixFile.canWrite()) {
				  File f = new File(field.getText());
				  if (f.exists()) {
				    iconName = labelTexts[1];
				    message = Messages2.translate(labelTexts[2]);
				    field.setForeground(Color.BLACK);
				    result = true;
			      } else {
			    	  iconName = labelTexts[4];
				      message = Messages2.translate(labelTexts[15]);
				      field.setForeground(Colors.ERROR);
				      result = true;
			        }
		         } else {
			      iconName = labelTexts[6];
			      message = Messages2.translate(labelTexts[25]);
		          field.setForeground(Color.RED);
		         }
			}
		    statusLabel.setIcon(IconLoader.loadIconFromFile("", iconName, 16));
		    statusLabel.setToolTipText(message);
		} catch (Exception ex) {
			AppLog.logger.error(AppLog.describe(ex));
		}
		return result;

	}

}
