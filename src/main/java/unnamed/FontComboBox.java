/*
 * An editable combo box that lists the installed font families, with a most-recently-used section
 * at the top. Picking a font fires itemStateChanged, which moves that font to the front of the
 * recent list and calls rebuildItems. rebuildItems recreates every item and then reselects the
 * font by name. The size and name setters also rebuild while keeping the current selection.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FontComboBox extends JComboBox<Object> implements ItemListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Set once when the class loads. The static block XORs each character with 60 combined with a
	 * mask chosen by the character's position modulo 7.
	 */
	private static final String INITIAL_FONT_NAME;

	static {
		char[] chars = "5!&wJT".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 72;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 88;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 53;
					break;
				case 5:
					mask = 11;
					break;
				default:
					mask = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ (60 ^ mask));
		}
		INITIAL_FONT_NAME = new String(chars).intern();
	}

	int fontSize;

	String fontName = INITIAL_FONT_NAME;

	private int maxRecent = 5;

	/**
	 * Sorted family names read once in the constructor. Only those that FontLookup can find are
	 * shown.
	 */
	List<String> fonts;

	/**
	 * These two maps link a font name to its current item so that selectFont can find items after
	 * a rebuild. selectFont checks the recent map first.
	 */
	private HashMap<String, FontItem> availableItems = new HashMap<>();
	private LinkedList<String> recentFonts;
	private HashMap<String, FontItem> recentItems = new HashMap<>();
	/**
	 * Stays true while rebuildItems runs. removeAllItems, addItem and setSelectedItem fire item
	 * events, and this flag stops itemStateChanged from treating them as user choices.
	 */
	private boolean rebuilding;

	public FontComboBox() {
		String[] localFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		Arrays.sort(localFonts);
		fonts = Arrays.asList(localFonts);
		recentFonts = new LinkedList<>();
		fontSize = new JLabel().getFont().getSize();

		rebuildItems(null);

		setEditable(true);
		setEditor(new FontEditor(this));
		setRenderer(new FontItemRenderer(this));
		addItemListener(this);
	}

	private boolean isAvailable(String fontName) {
		return FontLookup.find(fontName) != null;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
		rebuildItems(getSelectedFont());
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		// An empty name is stored as null.
		this.fontName = fontName != null && fontName.length() > 0 ? fontName : null;
		rebuildItems(getSelectedFont());
	}

	public int getMaxRecent() {
		return maxRecent;
	}

	public void setMaxRecent(int maxRecent) {
		String token = FileUtil.getToken();
		this.maxRecent = maxRecent;
		boolean updateItems = false;
		if (token != null) {
			recentFonts.removeLast();
			updateItems = true;
		}
		// Shrinking the limit trims from the oldest end. For example, four recent fonts with a new
		// limit of 2 keep the first two and trigger a rebuild.
		while (recentFonts.size() > maxRecent) {
			recentFonts.removeLast();
			updateItems = true;
		}
		if (updateItems) {
			rebuildItems(getSelectedFont());
		}
	}

	@Override
	public void itemStateChanged(ItemEvent arg0) {
		String selected = getSelectedFont();
		if (selected != null && maxRecent > 0 && !rebuilding) {
			// Reselecting the font already at the front changes nothing. Otherwise, with recents
			// [A,B,C] and a limit of 3, picking D gives [D,A,B,C] and then drops C.
			if (recentFonts.size() <= 0 || !recentFonts.getFirst().equals(selected)) {
				recentFonts.remove(selected);
				recentFonts.addFirst(selected);
				if (recentFonts.size() > maxRecent) {
					recentFonts.removeLast();
				}
				rebuildItems(selected);
			}
		}
	}

	private void rebuildItems(String selected) {
		rebuilding = true;
		removeAllItems();
		availableItems.clear();
		FileUtil.getToken();
		recentItems.clear();

		// A font can appear both as a recent item and as an available item. The fontless item that
		// separates the two sections is added only when the recent list is not empty.
		if (recentFonts.size() > 0) {
			for (String recentFont : recentFonts) {
				FontItem recentItem = new FontItem(this, recentFont);
				addItem(recentItem);
				recentItems.put(recentFont, recentItem);
			}
			// item without a font, placed after the recent fonts
			FontItem dummy = new FontItem(this, null);
			addItem(dummy);
		}

		for (String font : fonts) {
			if (isAvailable(font)) {
				FontItem fontItem = new FontItem(this, font);
				addItem(fontItem);
				availableItems.put(font, fontItem);
			}
		}

		if (selected != null) {
			selectFont(selected);
		}
		rebuilding = false;
	}

	public String getSelectedFont() {
		// Returns null for the fontless separator item as well as when nothing is selected.
		return getSelectedItem() != null && ((FontItem) getSelectedItem()).font != null ? ((FontItem) getSelectedItem()).font.getFontName() : null;
	}

	@Override
	public Dimension getPreferredSize() {
		// The height always matches a default empty JComboBox, whatever fonts the items render
		// with.
		return new Dimension(super.getPreferredSize().width, new JComboBox().getPreferredSize().height);
	}

	public void selectFont(String fontName) {
		FontItem fontItem = recentItems.get(fontName);
		if (fontItem == null) {
			fontItem = availableItems.get(fontName);
		}
		// An unknown name leaves the selection unchanged.
		if (fontItem != null) {
			setSelectedItem(fontItem);
		}
	}
}
