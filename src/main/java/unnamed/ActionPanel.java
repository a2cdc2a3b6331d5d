package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
  * Container panel for action panel modules
  */
public class ActionPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final String[] labels;
	private static final int[] KEY_TABLE = {12, 27, 24, 6, 56, 58, 84};
	private ActionInfoPanel leftPanel;
	private EditorPanel3 rightPanel;
	private KeyModifierPanel centerPanel;
	private AppContext context;
	/**
	  * @return the left hand panel
	  */
	public ActionInfoPanel getLeftPanel() {
		return leftPanel;
	}
	/**
	  * @return the center panel
	  */
	public KeyModifierPanel getCenterPanel() {
		return centerPanel;
	}
	/**
	  * @return the right hand panel for the action panel view.
	  */
	public EditorPanel3 getRightPanel() {
		return rightPanel;
	}
	/**
	  * Sets context for the panel
	  * @param context the context to set the panel settings to
	  */
	public void setContext(AppContext context) {
		this.context = context;
		this.getLeftPanel().setOwner(this.context);
		this.getCenterPanel().setOwner(this.context);
		this.getRightPanel().setController(this.context);
	}
	/**
	  * Constructor for composition of panel modules for the ActionPanel.
	  * This builds a MigLayout.
	  * @see MigLayout
	  * @param context the AppContext handed to the panel modules
	  */
	public ActionPanel(AppContext context) {

		this.context = context;
		setLayout(new MigLayout(labels[0], labels[5], labels[4]));
		leftPanel = new ActionInfoPanel(this.context);
		add(leftPanel, labels[1]);
		centerPanel = new KeyModifierPanel(this.context);
		add(centerPanel, labels[6]);
		rightPanel = new EditorPanel3(this.context);
		rightPanel.setBorder(null);
		add(rightPanel, labels[2]);
		PanelFactory p = PanelFactory.create();
		p.setContainer(this);
		p.setContext(context);
		add(p.getPanel(), labels[3]);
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
		String[] table = new String[7];
		int count = decodePool(table, 0, "vnhv\\\u000fsbhv\u0004\u0016h +$}VI?h\u0008sbhv\u0004\u0014h \u0008sbhv\u0004\u0015h \u0002KZ", 5, 28);
		decodePool(table, count, "1\u001a\u000c\u000f)pT\u0003\u0011\u0012=j\u0007\u0006\\H_=j\u0007\u0000ZM_=j\u0007@\u0003\u001a\u0016\u0014\u0003h\u0008\u0009\u0018\u0012\u000c~m\u0012Z", 34, 102);
		labels = table;
	}
}
