package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class IconRowRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
	JPanel panel;
	ConfigMap iconSource;
	List<String> keys;
	String key;
	int width;
	ImageIcon defaultIcon = null;
	JLabel valueLabel;
	List<JLabel> labels  = new ArrayList<JLabel>(); //first one is icon toggle
	private static final Icon closedIcon;
	private static final Icon openIcon;
	private Border labelBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);
	private Border panelBorder = BorderFactory.createEmptyBorder(-3, 0, 0, 0);
	private static final String[] uiKeys;

	
	static {
		String[] decoded = new String[4];
		int count = 0;
		count = decodeBlock("N\u0002n\\\u0004\\\u0006n\\", 4, 124, decoded, count);
		count = decodeBlock("f!Zf\u0003wbO;SqnwbM-pl,{hR\u0001Ul.\u000ft:Sfn|aO;Sg\u0009|bN", 26, 87, decoded, count);
		uiKeys = decoded;
		closedIcon = (Icon) UIManager.get(uiKeys[3]);
		openIcon = (Icon) UIManager.get(uiKeys[2]);
	}

	// Decodes the length-prefixed chunks of an encoded block into out, starting at index start
	private static int decodeBlock(String data, int firstLength, int key, String[] out, int start) {
		int count = start;
		int chunkLength = firstLength;
		int pos = -1;
		while (true) {
			pos++;
			out[count++] = decode(data.substring(pos, pos + chunkLength), key);
			pos += chunkLength;
			if (pos >= data.length()) {
				return count;
			}
			chunkLength = data.charAt(pos);
		}
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 119;
					break;
				case 1:
					mask = 31;
					break;
				case 2:
					mask = 97;
					break;
				case 3:
					mask = 84;
					break;
				case 4:
					mask = 23;
					break;
				case 5:
					mask = 72;
					break;
				default:
					mask = 90;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public IconRowRenderer(ConfigMap iconSource, List<String> keys, String key, ImageIcon defaultIcon, int width) {
		super();
		int offset = ScaledIconRenderer.computeOffset();
		
		this.iconSource = iconSource;
		this.keys = keys;
		this.key = key;
		this.width = width;
		this.defaultIcon  = defaultIcon;
		
		panel = new JPanel(new BorderLayout());
		panel.setOpaque(true);
	
		JPanel p = new JPanel();
		p.setOpaque(false);
		
		IconToggle iconToggle = new IconToggle(this, this.defaultIcon);
		
		labels.add(iconToggle); 
		p.add(iconToggle);
		
		if (offset != 0) {
			OwnedObservable.setCache(new String[4]);
		}
		for (String imgKey: this.keys ) {
			JLabel label = new JLabel(new ImageIcon());
			labels.add(label);
			p.add(label);
		}
		

		panel.add(p, uiKeys[1]);
		
		valueLabel = new JLabel(" ");
		valueLabel.setPreferredSize(new Dimension(width, 0));
		valueLabel.setBorder(labelBorder);
		
		p.setBorder(panelBorder);
		setBorder(labelBorder);

		panel.add(valueLabel, uiKeys[0]);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		MutableTreeTableNode node = (MutableTreeTableNode) value;
		int offset = ScaledIconRenderer.computeOffset();
		NodeWrapper nw = (NodeWrapper) node.getUserObject();
		
		for (JLabel label : labels) {
			label.setVisible(false);
		}

		IconToggle iconToggle = (IconToggle) labels.get(0);
		iconToggle.setVisible(false); //invisible by default
		
		if (nw.getItem() instanceof ExportJob) {
			ExportJob j = (ExportJob) nw.getItem();
			ColoredItem item = j.getColoredItem();
		
			if (item != null) {
				iconToggle.setColor(item.getColor());
				
				if (j.isActive()) {
					iconToggle.setActive(true);
					if (offset != 0) {
						iconToggle.setActive(false);
					}
				} else {
					iconToggle.setActive(false);
				}
				iconToggle.setToggleEnabled(true);
				iconToggle.setVisible(true);
			}
		}
		
		
		int i=1;
		for (String key : keys) {
			JLabel label = labels.get(i);
			Object obj = null;
			boolean isSet = false;

			try {
				obj = nw.getValue(key);
				isSet = true;
			} catch (Exception ex) {

			}

			if (isSet && obj != null) {
				ConfigMap iconMap = (ConfigMap) iconSource.get(key);
				ImageIcon icon = (ImageIcon) iconMap.get(obj);
				if (icon != null) {
					label.setIcon(icon);
					label.setVisible(true);
				}
			}
			i++;

		}

		setOpenIcon(openIcon);
		setClosedIcon(closedIcon);

		panel.setOpaque(false);
		Object obj = null;
		try {
			obj = nw.getValue(key);
		} catch (Exception e1) {
			AppLog.logger.debug(AppLog.describe(e1));
		}
		if (obj != null) {
			valueLabel.setText(obj.toString());
			Font font = valueLabel.getFont();
			valueLabel.setFont(font.deriveFont(Font.PLAIN));
	
			if (nw.getItem() instanceof ExportJob) {
				ExportJob j = (ExportJob) nw.getItem();
				if (j.isActive()) {
					valueLabel.setFont(font.deriveFont(Font.BOLD));
				}
			}
		}
		return panel;
	}
}
