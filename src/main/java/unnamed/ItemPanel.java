package unnamed;

import annotations.NotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

/**
  * Panel object that implements ItemView and contains a JPanel with various buttons.  Expands when toggled to show a
  * detail panel.
  * @see ItemPresenter
  * @see ItemView
  */
public class ItemPanel extends JPanel implements ItemView {
	private static final long serialVersionUID = 7318150672720215839L;
	private static final String defaultTitle;
	private static final String defaultTooltip;
	private static final String[] strings;
	private static final int[] KEY_TABLE = {76, 30, 14, 38, 30, 97, 35};
	private List<String> items = new ArrayList<String>();
	private ItemPanel self;
	private JPanel detailPanel;
	private @NotNull ItemPresenter presenter;	
	private int selection = -1;
	private static final MessageType notificationType = MessageType.SUBSCRIPTIONNOTIFICATION;
	private JLabel titleLabel;
	private JLabel infoLabel;
	private JButton addButton;
	private JButton removeButton;
	private JButton menuButton;
	private JTextArea textArea;
	private JLabel statusLabel;
	private JButton actionButton;
	private DisplayMode mode = DisplayMode.HOVER;
	/**
	  * Create a new ItemPanel with an ItemPresenter.
	  * @param presenter the ItemPresenter to manage this view
	  */
	public ItemPanel(@NotNull ItemPresenter presenter) {
		this.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		this.presenter = presenter;
		this.self = this;
		this.items.add(strings[23]);
		this.items.add(strings[2]);
		final LineBorder selBorder = new LineBorder(new Color(0, 0, 0), 2, true);
		final EtchedBorder unSelBorder = new EtchedBorder(EtchedBorder.LOWERED, null, null);
		this.self.setBorder(unSelBorder);
		this.setLayout(new MigLayout(strings[38], strings[0], strings[21]));
		JPanel panel = new JPanel();
		panel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		add(panel, strings[5]);
		panel.setLayout(new MigLayout(strings[17], strings[14], strings[29]));
		JLabel label = new JLabel();
		label.setIcon(IconLoader.loadIconFromFile(strings[16], strings[31], 14));
		panel.add(label, strings[26]);
		titleLabel = new JLabel(strings[39]);
		titleLabel.setFont(new Font(strings[41], Font.BOLD, 11));
		panel.add(titleLabel, strings[4]);
		menuButton = new JButton();
		menuButton.addActionListener(e -> presenter.createMenuListener(self));
		menuButton.setIcon(IconLoader.loadIconFromFile(strings[16], strings[25], 16));
		menuButton.setMaximumSize(new Dimension(40,40));
		if (this.presenter != null) {
			menuButton.addActionListener(this.presenter.createMenuListener(self));
		}
		panel.add(menuButton, strings[3]);
		JLabel label_1 = new JLabel();
		String firstShowing = DateUtils.formatLongDate();
		actionButton = new JButton("");
		actionButton.addActionListener(e -> {
		});
		actionButton.setIcon(IconLoader.loadIconFromFile(strings[35], strings[27], 16));
		actionButton.setMaximumSize(new Dimension(40,40));
		actionButton.setMargin(new Insets(0, 0, 0, 0));
		panel.add(actionButton, strings[24]);
		label_1.setText(firstShowing);
		panel.setBackground(null);
		panel.add(label_1, strings[1]);
		statusLabel = new JLabel(strings[33]);
		panel.add(statusLabel, strings[6]);
		final JToggleButton toggleButton = new JToggleButton();
		toggleButton.setIcon(IconLoader.loadIconFromFile(strings[16], strings[40], 16));
		toggleButton.setMaximumSize(new Dimension(40, 30));
		toggleButton.addActionListener(e -> {
			detailPanel.setVisible(toggleButton.isSelected());
			if (toggleButton.isSelected()) {
				self.setBorder(selBorder);
			} else {
				self.setBorder(unSelBorder);
			}
			if (mode == DisplayMode.HOVER) AppContext.getInstance().getWindow().refreshPanel(self);
		});
		panel.add(toggleButton, strings[30]);
		this.detailPanel = new JPanel();
		add(detailPanel, strings[10]);
		detailPanel.setLayout(new MigLayout(strings[17], strings[34], strings[20]));
		JPanel panel_1 = new JPanel();
		detailPanel.add(panel_1, strings[15]);
		panel_1.setLayout(new MigLayout(strings[17], strings[7], strings[13]));
		infoLabel = new JLabel(strings[28]);
		panel_1.add(infoLabel, strings[18]);
		removeButton = new JButton();
		removeButton.setIcon(IconLoader.loadIconFromFile(strings[16], strings[32], 16));
		addButton = new JButton();
		addButton.setIcon(IconLoader.loadIconFromFile(strings[16], strings[8], 16));
		panel_1.add(addButton, strings[11]);
		panel_1.add(removeButton, strings[12]);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		detailPanel.add(scrollPane, strings[19]);
		textArea = new JTextArea();
		textArea.setRows(1);
		textArea.setColumns(1);
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		textArea.setText(strings[9]);
		textArea.setEditable(true);
		scrollPane.setViewportView(this.textArea);
		this.textArea.getDocument().addDocumentListener(new TextChangeListener(this));
		detailPanel.setVisible(menuButton.isSelected());
	}
	/**
	  * @param title - title of display for ItemView
	  */
	@Override
	public void setTitle(String title) {
		if (title.length() > 50) {
			title = title.substring(0, 24);
		}
		titleLabel.setText(title.toUpperCase());
		this.refresh();
	}
	/**
	  * @return the text of the title label
	  */
	@Override
	public String getTitle() {
		return titleLabel.getText();
	}
	/**
	  * @param subtitle the string to be added to the subtitle panel label
	  */
	public void setSubtitle(String subtitle) {
		infoLabel.setText(new StringBuilder(strings[37]).append(subtitle).toString());
	}
	/**
	  * @param status the string to be added to the status panel label
	  */
	public void setStatus(String status) {
		statusLabel.setText(status);
	}
	/**
	  * @param txt the text to be shown in the text area
	  */
	public void setText3(String txt) {
		this.textArea.setText(txt);
	}
	/**
	  * @param l any type of ActionListener instance intended as a block of code to be executed when the add button is pressed
	  */
	public void addAddListener(ActionListener l) {
		this.addButton.addActionListener(l);
	}
	/**
	  * @param t the tooltip text for the Add button
	  */
	public void setAddTooltip(String t) {
		this.addButton.setToolTipText(t);
	}
	/**
	  * @return the add button
	  */
	public Component getAddButton() {
		return this.addButton;
	}
	/**
	  * @param l any type of ActionListener instance intended as a block of code to be executed when the remove button is pressed
	  */
	public void addRemoveListener(ActionListener l) {
		this.removeButton.addActionListener(l);
	}
	/**
	  * @param t the tooltip text for the Remove button
	  */
	public void setRemoveTooltip(String t) {
		this.removeButton.setToolTipText(t);
	}
	/**
	  * @return the remove button
	  */
	public Component getRemoveButton() {
		return this.removeButton;
	}
	/**
	  * @param l any type of ActionListener instance intended as a block of code to be executed when the menu button is pressed
	  */
	public void addMenuListener(ActionListener l) {
		this.actionButton.addActionListener(l);
	}
	/**
	  * @param t the tooltip text for the menu button
	  */
	public void setMenuTooltip(String t) {
		this.actionButton.setToolTipText(t);
	}
	/**
	  * @return the menu button
	  */
	public Component getMenuButton() {
		return this.actionButton;
	}
	/**
	  * Sets the internal selection value for this view
	  * @param selection the internal selection variable.
	  * @see #getSelection()
	  */
	@Override
	public void setSelection(int selection) {
		this.selection = selection;
	}
	/**
	  * Gets the internal selection value for this view
	  * @return the internal selection variable.
	  * @see #setSelection(int)
	  */
	@Override
	public int getSelection() {
		return this.selection;
	}
	/**
	  * Gets the notification type of this view.
	  * @return the type of this view.
	  * @see ItemView#getNotificationType()
	  */
	@Override
	public MessageType getNotificationType() {
		return ItemPanel.notificationType;
	}
	/**
	  * Sets the display mode for this view and adjusts the toggle button to it
	  * @param mode the mode for this view to switch to
	  * @see ItemView#setMode(DisplayMode)
	  */
	@Override
	public Component setMode(DisplayMode mode) {
		this.mode = mode;
		switch (this.mode) { 
			case LIST: {
				this.getToggleButton().setText("");
				this.getToggleButton().setIcon(IconLoader.loadIconFromFile(strings[36], strings[22], 16));
				this.setAlignmentX(0.0f);
				this.getPreferredSize();
				self.setOpaque(false);
				break;
			}
			case HOVER: {
				this.getToggleButton().setText("");
				this.getToggleButton().setIcon(null);
				this.setAlignmentX(0.0f);
				this.getPreferredSize();
				self.setOpaque(false);
				break;
			}
			default: {
				this.setAlignmentX(0.0f);
				this.getPreferredSize();
				self.setOpaque(false);
				break;
			}
		}
		return this.self;
	}
	/**
	  * Refreshes the ui by calling the presenter's refresh() method.
	  * @see ItemPresenter#refresh()
	  */
	@Override
	public void refresh() {
		this.presenter.refresh();
	}
	/**
	  * @return the button whose text and icon are set by the display mode
	  */
	@Override
	public AbstractButton getToggleButton() {
		return this.menuButton;
	}
	/**
	  * @return the list of item string representations.
	  * @see ItemView#getItems()
	  */
	@Override
	public List<String> getItems() {
		return this.items;
	}
	/**
	  * Adds an item
	  * @param item the item to add
	  * @see ItemView#addItem(String)
	  */
	@Override
	public void addItem(String item) {
		this.items.add(item);
	}
	/**
	  * Adds items by a list
	  * @param items the items to add
	  * @see ItemView#addItems(String[])
	  */
	@Override
	public void addItems(String[] items) {
		for (String s : items) {
			this.items.add(s);
		}
	}
	/**
	  * Removes items by string array
	  * @param items the strings of items to remove
	  * @see ItemView#removeItems(String[])
	  */
	@Override
	public void removeItems(String[] items) {
		for (String s : items) {
			this.items.remove(s);
		}
	}
	/**
	  * Removes item by string representation
	  * @param item the string of item to remove
	  * @see ItemView#removeItem(String)
	  */
	@Override
	public void removeItem(String item) {
		this.items.remove(item);
	}
	@Override
	public void notifyPresenter() {
		this.presenter.viewChanged(this);
	}
	@Override
	public void onUpdate(String context, String action) {}
	/**
	  * Passes a message on for display.
	  * @param message the message to display
	  * @see ItemView#showMessage(String)
	  */
	@Override
	public void showMessage(String message) {
		setText3(message);
	}
	@Override
	public NoteStore getDetails() { 
		return null; 
	}
	/**
	  * Decodes one encoded string with the given key.
	  */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int index = 0;
		do {
			chars[index] = (char) (chars[index] ^ (key ^ KEY_TABLE[index % 7]));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	/**
	  * Decodes a pool of length-prefixed encoded strings into the target table.
	  * @return the next free index in the target table
	  */
	private static int decodePool(String[] target, int count, String pool, int firstLength, int key) {
		int length = firstLength;
		int offset = 0;
		while (true) {
			target[count++] = decode(pool.substring(offset, offset + length), key);
			offset += length;
			if (offset >= pool.length()) {
				return count;
			}
			length = pool.charAt(offset);
			offset++;
		}
	}
	static {
		String[] table = new String[42];
		int count = decodePool(table, 0, "F(-\u00188m\u0008~*3\u001bo\u0001R,", 6, 81);
		decodePool(table, count, "\u000f|wBu\u0005M gjD}\u0008\"voG3_\u000eq\u0012\"voG3]\u000eq31\u000b\"@I3|tS\r\"voG3\\\u000eq?dY|\u001b\u0008\"voG3^\u000ep\u000f\u001atqDd@H(\u007fovH1u\u001c\u0003/vt\u000f\u0000wg\u000brL@.gf\u000b{\u0009\\$\r\"voG3\\\u000ep?dY|\u001b\u0008\"voG3]\u000eq\u0008\"voG3^\u000eq\u0002\u001aN\u0011\u001aNXLa\u0003YmujG\u007f1u\u001cH^\u000e\"voG3\\\u000eq?dY|\u001bV\u0013(plE`C@.gjMz\u000fO5zlE`\u0008(}pNg\u001f\u000es\u0008\"voG3\\\u000eq\r\"voG3\\\u000ep?dY|\u001b\r\u001aNXLa\u0003YmujG\u007f1\u0004\u001aNXv\u0006 pwB|\u0002\u000c\u0012faXp\u001eG1gjD}\u0008\"voG3\\\u000ep\u0006 pwB|\u0002\u0008\"voG3\\\u000eq\u000c\"\u007flXvAM(a`Gv\u0007\u0005vwJz\u0000]\u0004\u001aNXv\u0008\"voG3_\u000ep\u000f pwB|\u0002q2voNp\u0018K%\u0006\"rmHv\u0000\u0003\u000fvt\u000b\u001atqDd@H(\u007fov\u0013(plE`C@.gjMz\u000fO5zlE`\u0013(plE`C@.gjMz\u000fO5zlE`\u0007\u0008gfF`V\u000e\u0008(}pNg\u001f\u000eq\u000c\u0012faXp\u001eG1gjD}\u0006$ksJ}\u0008\u0006\u0005zbG|\u000b", 12, 13);
		strings = table;
		defaultTitle = strings[16];
		defaultTooltip = strings[17];
	}
}
