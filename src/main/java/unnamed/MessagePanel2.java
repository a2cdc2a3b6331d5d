package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel2 extends JPanel implements ItemView {

	private static final long serialVersionUID = -6785104035489165107L;

	private ItemPresenter host;
	private int index = -1;

	private JLabel titleLabel;
	private JTextArea textArea;
	private static final MessageType type;
	private JButton actionButton;
	private MessagePanel2 self;
	private JButton mainButton;
	private List<String> items = new ArrayList<>();
	private JPanel bodyPanel;
	private static final String[] strings;

	static {
		String[] decoded = new String[19];
		int count = 0;
		String encoded = "2Kl\u001e&sO8U`\u0001&\u0006\u0015Nb\u0001,9\n\u001fH#\u0000&-_0@f\u001f~N`\u0002--\u0003?Hw\u0004%7O0Sj\u0002--\u00030Dw\u0004,0\u0002!Id\u00138Dl\u00030qB>Sj\u000b*=M%Nl\u00030!2Bo\u0001cn\u000cc\u00071MrrM=Nd\u0003;~^8@k\u0019o9^>P{Ms\r\n@q\u00024rJ8Ko0\u0018\u0003\u000f\nzX\n11[}Aj\u0001/\u0003w\u000c\u00112Bo\u0001cn\u000c`\u00071MrrK#Ht\u0002\nz\u00088Ip\u00087-\u000cc\u00082Bo\u0001cn\u000ca\u0007\u0010Dw\u0004,0_\u0007\u001cBp\u001e\"9I(~N`\u0002--\u0003?Hw\u0004%7O0Sj\u0002--\u00030Dw\u0004,0s\"Bo\u0008 *I5\u0009s\u0003$\u00082Bo\u0001co\u000ca\u0008\u001cBp\u001e\"9I\"";
		int encodedLength = encoded.length();
		char partLength = '\f';
		int offset = -1;
		int key = 103;
		boolean lastBlock = false;

		// Each part is XOR-decoded with the block key and a seven-step mask;
		// the character after a part gives the length of the next one.
		while (true) {
			offset++;
			char[] characters = encoded.substring(offset, offset + partLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 54;
					break;
				case 1:
					mask = 64;
					break;
				case 2:
					mask = 100;
					break;
				case 3:
					mask = 10;
					break;
				case 4:
					mask = 36;
					break;
				case 5:
					mask = 57;
					break;
				default:
					mask = 75;
					break;
				}
				characters[pos] = (char) (characters[pos] ^ (key ^ mask));
				pos++;
			} while (pos < characters.length);

			decoded[count++] = new String(characters).intern();

			if ((offset += partLength) < encodedLength) {
				partLength = encoded.charAt(offset);
				continue;
			}

			if (lastBlock)
				break;

			// Move on to the second block, which uses another key.
			encoded = "\u001ajG)KF$I#L7\u0004\u0001|\u0006\"hY*\u001c+";
			encodedLength = encoded.length();
			partLength = '\u000e';
			offset = -1;
			key = 79;
			lastBlock = true;
		}

		strings = decoded;
		type = MessageType.MESSAGEWITHACTION;
	}

	public MessagePanel2(ItemPresenter host) {
		String[] bStrings = SidebarPanel.getStrings();
		
		setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));

		this.host = host;
		this.self = this;
		this.items.add(strings[16]);
		this.items.add(strings[12]);
		
		setLayout(new MigLayout("", strings[6], strings[7]));

		this.bodyPanel = new JPanel();
		bodyPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		bodyPanel.setOpaque(false);
		add(bodyPanel, strings[17]);
		bodyPanel.setLayout(new MigLayout(strings[10], strings[18], strings[9]));
		
		titleLabel = new JLabel(strings[13]);
		titleLabel.setFont(new Font(strings[1], Font.BOLD, 11));
		bodyPanel.add(titleLabel, strings[11]);
		
		mainButton = new JButton("");
		add(mainButton, strings[15]);
		mainButton.addActionListener(host.createMainButtonListener(this));

		textArea = new JTextArea();
		textArea.setMinimumSize(new Dimension(150, (int) self.getSize().getHeight()));
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setText(strings[2]);
		textArea.setOpaque(false);
		add(textArea, strings[8]);

		actionButton = new JButton("");

		actionButton.addActionListener(e -> {});
		actionButton.setIcon(new ImageIcon(MessagePanel2.class.getResource(strings[3])));
		actionButton.setSelectedIcon(
				new ImageIcon(MessagePanel2.class.getResource(strings[14])));
		
		add(actionButton, strings[5]);
		
		if (OwnedObservable.getCache() == null)
			SidebarPanel.setStrings(new String[2]);
	}

	@Override
	public void setIndex(int i) {
		index = i;
	}

	@Override
	public int getIndex() {
		if (index < 0)
			return -1;
		return index;
	}

	@Override
	public MessageType getType() {
		return type;
	}

	@Override
	public void setText2(String text) {
		textArea.setText(text);
		refresh();
	}

	@Override
	public void setTitle(String title) {
		if (title.length() > 25)
			title = title.substring(0, 24);

		titleLabel.setText(title.toUpperCase());
		refresh();
	}

	@Override
	public String getTitle() {
		return titleLabel.getText();
	}

	@Override
	public void setTitleAndText(String title, String text) {
		
	}
	
	public void addActionListener(ActionListener l) {
		ActionListener owner = new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				event.setSource(self);
				l.actionPerformed(event);
			}
			
		};
		
		actionButton.addActionListener(owner);
	}

	@Override
	public JPanel applyState(DisplayMode state) {
		String[] bStrings = SidebarPanel.getStrings();
		switch (state) {
		case HOVER:
			getMainButton().setText("");
			getMainButton().setIcon(null);

			if (bStrings == null)
				break;

			getPreferredSize();
			return self;

		case LIST:
			break;

		default:
			getPreferredSize();
			return self;
		}

		getMainButton().setText("");
		getMainButton().setIcon(
				IconLoader.loadIconFromFile(strings[4], strings[0], 16));

		getPreferredSize();
		return self;
	}

	@Override
	public void refresh() {
		textArea.revalidate();
		textArea.repaint();
		host.refreshViews();

		repaint();
	}

	@Override
	public AbstractButton getMainButton() {
		return mainButton;
	}

	public AbstractButton getActionButton() {
		return actionButton;
	}

	public void setActionTooltip(String tip) {
		actionButton.setToolTipText(tip);
	}

	public void setActionText(String text) {
		actionButton.setText(text);
	}

	public void setActionLabel(String text, Icon icon) {
		actionButton.setText(text);
		actionButton.setIcon(icon);
	}

	@Override
	public List<String> getItems() {
		return items;
	}

	@Override
	public void addItem(String item) {
		items.add(item);
	}

	@Override
	public void addItems(String[] newItems) {
		String[] bStrings = SidebarPanel.getStrings();
		if (bStrings != null && newItems.length == 0)
			return;

		int i = 0;
		do {
			this.items.add(newItems[i]);
			i++;
		} while (i < newItems.length);
	}

	@Override
	public void removeItem(String item) {
		items.remove(item);
	}

	@Override
	public void removeItems(String[] oldItems) {
		String[] bStrings = SidebarPanel.getStrings();
		if (bStrings != null && oldItems.length == 0)
			return;

		int i = 0;
		do {
			this.items.remove(oldItems[i]);
			i++;
		} while (i < oldItems.length);
	}

	@Override
	public void doLayout() {
		super.doLayout();
		setPreferredSize(getPreferredSize());
	}
	
	@Override
	public void close() {
		host.closeView(this);
	}

	@Override
	public NoteStore getStyle() {
		return null;
	}

}
