package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

@Deprecated
public class ImageExportDialog extends JDialog implements KeyFilter {

	protected final static String defaultTitle;
	private final JPanel contentPanel = new JPanel();
	private final ButtonGroup formatGroup = new ButtonGroup();
	private ObfuscatedPathPanel directoryChooser;
	private ImageAnnotationDialog owner;
	ActionListener cancelListener = e -> close();
	private AppContext dialogStack;
	private static final String[] labels;

	// Decodes the packed string table: two packed strings of length-prefixed segments,
	// each char XORed with the part's key and a position-dependent mask.
	static {
		String[] decoded = new String[20];
		int count = 0;
		String packed = ">\u007f\u000es5\u000e?U:3 |\u0005!\u001a}k\u0005C?\u0017'\u001d\nq>\u000c<\u0001kgy?\u000c\u0008s5\u000e?U:3 \u0006K7\u0010<\u0002W\u0004K\r9\u000e\u000cU(\u0012<\u0007~3y=\u00034\u0010\u0006S1\u000c0\u0010f\u0002_\u001b";
		int packedLength = packed.length();
		int segmentLength = '\u0002';
		int position = -1;
		int key = 33;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 49;
						break;
					case 1:
						mask = 113;
						break;
					case 2:
						mask = 67;
						break;
					case 3:
						mask = 114;
						break;
					case 4:
						mask = 84;
						break;
					case 5:
						mask = 43;
						break;
					default:
						mask = 50;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "(nUd\u000eahz'^zA&\u0006\rdUlK#\u001c\rdUlK#h?c\\(G<),n\u0019a]q;*}\\l\u000e8&\u0002\u0010V\u0006\u0008nW|K#\u0006\u0010VbUu\u000c\u0008(nUd\u000e`h{\u0018\u0008dLdJq&$\u007f\u0019{O'-k\u007fQm\u000e8%*l\\\u0008(nUd\u000ech{\u0007\rdKeO%r";
			packedLength = packed.length();
			segmentLength = '\r';
			position = -1;
			key = 122;
			secondPart = true;
		}
		labels = decoded;
		defaultTitle = labels[7];
	}

	public ImageExportDialog(ImageAnnotationDialog owner, BufferedImage img, AppContext dialogStack) {
		super(owner);
		this.dialogStack = dialogStack;
		this.owner = owner;
		setModal(true);
		setModalityType(ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		int mode = ImageAnnotationDialog.getMode();
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(cancelListener, stroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		setBounds(100, 100, 450, 247);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, labels[14]);
		contentPanel.setLayout(new MigLayout("", labels[5], labels[6]));
		directoryChooser = new ObfuscatedPathPanel(new JPanel(), null, null, labels[11], labels[0], labels[12],
				false, false, true);
		contentPanel.add(directoryChooser, labels[1]);
		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(Color.LIGHT_GRAY));
		contentPanel.add(panel, labels[10]);
		panel.setLayout(new MigLayout("", labels[15], labels[13]));
		panel.add(new JLabel(labels[19]), labels[4]);
		JRadioButton rdbtnPNG = new JRadioButton(ImageFormat.PNG.toString());
		rdbtnPNG.setActionCommand(ImageFormat.PNG.toString());
		formatGroup.add(rdbtnPNG);
		rdbtnPNG.setSelected(true);
		panel.add(rdbtnPNG, labels[16]);
		JRadioButton rdbtnJPG = new JRadioButton(ImageFormat.JPG.toString());
		rdbtnJPG.setActionCommand(ImageFormat.JPG.toString());
		formatGroup.add(rdbtnJPG);
		panel.add(rdbtnJPG, labels[18]);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, labels[2]);
			{
				JButton cancelButton = new JButton(labels[8]);
				cancelButton.addActionListener(e -> {
					setVisible(false);
				});
				buttonPane.add(cancelButton);
			}
			{
				JButton okButton = new JButton(labels[9]);
				okButton.addActionListener(e -> {
					ImageFormat format = ImageFormat.fromActionCommand(formatGroup.getSelection().getActionCommand());
					Path path = directoryChooser.getSelectedPath();
					File file = path.toFile();
					if (file.isDirectory()) {
						int num = 0;
						String suffix = num == 0 ? "" : "" + num;
						do {
							file = path.resolve(new StringBuilder(labels[3]).append(suffix).append(format.getExtension()).toString()).toFile();
							suffix = "" + (++num);
						} while(file.exists());
					}
					saveImage(img, file, format);
				});
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
		}
		if (mode == 0) {
			OwnedObservable.setCache(new String[4]);
		}
	}

	@Override
	public boolean matches(KeyEvent e) {
		return true;
	}

	public void saveImage(BufferedImage img, File file, ImageFormat format) {
		if (!ImageWriter.saveImage(img, file, format)) {
			AppLog.logger.error(labels[17]);
			JOptionPane.showMessageDialog(this, labels[17] + ": " + file, labels[7], JOptionPane.ERROR_MESSAGE);
			return;
		}
		owner.setDefaultPath(file.toPath());
		owner.closeDialog();
		setVisible(false);
	}

	@Override
	public void setVisible(boolean b) {
		int offset = ImageAnnotationDialog.getToolbarOffset();
		if (b) {
			setLocationRelativeTo(owner);
			dialogStack.register(this);
			if (offset != 0) {
				dialogStack.unregister(this);
			}
		} else {
			dialogStack.unregister(this);
		}
		super.setVisible(b);
	}
	
	private void close() {
		setVisible(false);
	}
}
