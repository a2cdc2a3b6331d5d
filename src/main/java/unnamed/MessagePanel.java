package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel extends JPanel implements ItemView {

	private static final long serialVersionUID = 2703316629242484504L;
	private List<String> items = new ArrayList<String>();
	private int selectedIndex = -1;
	private static final MessageType type;
	private JPanel panel;
	private JTextArea messageArea;
	private JLabel titleLabel;
	private ItemPresenter listener;
	private JButton closeButton;
	private JPanel buttonPanel;
	private static final String[] decodedStrings;

	// 解密字符串表：每段由长度字符和异或加密的内容组成
	static {
		final String[] strings = new String[14];
		int count = 0;
		String encoded = "9|U>\u000cz>\u0014ch$(p \u0018|h\u000bB5\u0009\u007fz%-p>\u0017M";
		int encodedLength = encoded.length();
		int chunkLength = 4;
		int key = 71;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			pos++;
			final char[] cs = encoded.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 94;
					break;
				case 1:
					mask = 21;
					break;
				case 2:
					mask = 60;
					break;
				case 3:
					mask = 87;
					break;
				case 4:
					mask = 74;
					break;
				case 5:
					mask = 78;
					break;
				default:
					mask = 12;
					break;
				}
				cs[index] = (char) (cs[index] ^ (key ^ mask));
				index++;
			} while (index < cs.length);
			strings[count++] = new String(cs).intern();
			pos += chunkLength;
			if (pos < encodedLength) {
				chunkLength = encoded.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			encoded = "o\"\rZRK\u0011\u0018\u0019?QLy\u0013]\u001c9SS\u000b\u0008[\u000b?[IG\u0007@\u00169SS\u000eW\u001a:Q\u0000\u0014F\u0004S1OOS\u001e\u0002o\"\u0007y\u001a%NAC\u0003\rW\u001a:Q\u0000\u0014F\u0005S1OOS\u0008y\u001a%NAC\u0003G\u0008W\u001a:Q\u0000\u0015F\u0004\nz\u0010vPEW\u0015U\u00183\u000eW\u001a:Q\u0000\u0014F\u0004S1OOS\u001e\ro\u0018$RW\u0008\u0000]\u0013:`{y";
			encodedLength = encoded.length();
			chunkLength = 13;
			key = 106;
			pos = -1;
			lastPart = true;
		}
		decodedStrings = strings;
		type = MessageType.MESSAGE;
	}

	public MessagePanel(final ItemPresenter listener) {
		titleLabel = new JLabel(decodedStrings[7]);
		this.listener = listener;
		items.add(decodedStrings[9]);
		panel = new JPanel();
		panel.setLayout(new MigLayout("",
				decodedStrings[2], decodedStrings[3]));
		buttonPanel = new JPanel();
		panel.add(buttonPanel, decodedStrings[5]);
		buttonPanel.setLayout(new MigLayout("",
				decodedStrings[13], decodedStrings[6]));
		final Component horizontalGlue;
		horizontalGlue = Box.createHorizontalGlue();
		final Box box;
		box = Box.createHorizontalBox();
		buttonPanel.add(box, decodedStrings[12]);
		box.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		box.add(titleLabel);
		box.add(horizontalGlue);
		closeButton = new JButton("");
		buttonPanel.add(closeButton, decodedStrings[10]);
		closeButton.addActionListener(listener.createActionListener(this));
		messageArea = new JTextArea();
		messageArea.setWrapStyleWord(true);
		panel.add(messageArea, decodedStrings[8]);
		messageArea.setLineWrap(true);
		messageArea.setText(decodedStrings[11]);
		messageArea.setOpaque(false);
		panel.validate();
	}

	@Override
	public void setIndex(final int index) {
		selectedIndex = index;
	}

	@Override
	public int getIndex() {
		if (selectedIndex < 0) {
			return -1;
		}
		return selectedIndex;
	}

	@Override
	public MessageType getType() {
		return type;
	}

	@Override
	public void setMessage(final String text) {
		messageArea.setMaximumSize(PanelFactory.maxSize);
		messageArea.setText(text);
		this.notifyChanged();
	}

	@Override
	public void setTitle(final String title) {
		String shortTitle = title;
		if (title.length() > 40) {
			shortTitle = title.substring(0, 40);
			shortTitle += decodedStrings[0];
		}
		titleLabel.setText(shortTitle);
		this.notifyChanged();
	}

	@Override
	public String getMessage() {
		return messageArea.getText();
	}

	@Override
	public JPanel updateForState(final DisplayMode state) {
		final String[] strings = SidebarPanel.getStrings();

		switch (state) {
		case HOVER:
			getButton().setText("");
			getButton().setIcon(null);
			if (strings != null) {
				break;
			}
			// strings 为空时继续执行 LIST 分支
		case LIST:
			getButton().setText("");
			getButton().setIcon(IconLoader.loadIconFromFile(decodedStrings[4], decodedStrings[1], 16));
			break;
		default:
			break;
		}
		panel.setBorder(new CompoundBorder(BorderFactory.createBevelBorder(0),
				BorderFactory.createEmptyBorder(1, 5, 0, 5)));
		panel.setAlignmentX(Component.LEFT_ALIGNMENT);
		getPreferredSize();
		return panel;
	}

	@Override
	public void notifyChanged() {
		listener.refresh();
	}

	@Override
	public AbstractButton getButton() {
		return closeButton;
	}

	@Override
	public List<String> getItems() {
		return items;
	}

	@Override
	public void addItem(final String location) {
		items.add(location);
	}

	@Override
	public void addItems(final String[] location) {
		final String[] strings = SidebarPanel.getStrings();
		// strings 为空时第一轮不检查长度
		boolean first = strings == null;
		for (int index = 0; first || index < location.length; index++) {
			first = false;
			items.add(location[index]);
		}
	}

	@Override
	public void removeItem(final String location) {
		items.remove(location);
	}

	@Override
	public void removeItems(final String[] location) {
		final String[] strings = SidebarPanel.getStrings();
		// strings 为空时第一轮不检查长度
		boolean first = strings == null;
		for (int index = 0; first || index < location.length; index++) {
			first = false;
			items.remove(location[index]);
		}
	}

	@Override
	public void handleEvent(final String name, final String action) {

	}

	@Override
	public void dismiss() {
		listener.removeView(this);
	}

	@Override
	public NoteStore getFooter() {
		return null;
	}

}
