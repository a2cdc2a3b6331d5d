package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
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

public class ScaledIconRenderer extends DefaultTreeCellRenderer {
	private static int flag = 44;
	private static final long serialVersionUID = 1L;
	JPanel panel;
	ConfigMap iconSource;
	List<String> keys;
	String key;
	int width;
	JLabel valueLabel;
	List<JLabel> labels  = new ArrayList<JLabel>(); 
	private static final Icon closedIcon;
	private static final Icon openIcon;
	private Border labelBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);
	private static final String[] uiKeys;
	private int iconSize= 16;

	
	static {
		String[] decoded = new String[4];
		int count = 0;
		count = decodeBlock("1\u001cap\u0006%\u001c|p3R\u000f2\u000bwaxC=\u0009\nw`\u001fC>\u0008", 4, 107, decoded, count);
		count = decodeBlock("]m\u0003\u001ch5Ctw\n\u000b\u00055Cva)\u0016G9IiM\u000c\u0016E", 26, 22, decoded, count);
		uiKeys = decoded;
		closedIcon = (Icon) UIManager.get(uiKeys[2]);
		openIcon = (Icon) UIManager.get(uiKeys[3]);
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
					mask = 13;
					break;
				case 1:
					mask = 18;
					break;
				case 2:
					mask = 121;
					break;
				case 3:
					mask = 111;
					break;
				case 4:
					mask = 61;
					break;
				case 5:
					mask = 75;
					break;
				default:
					mask = 58;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public ScaledIconRenderer(ConfigMap iconSource, List<String> keys, String key, int width, int iconSize) {
		super();
		
		this.iconSource = iconSource;
		this.keys = keys;
		this.key = key;
		this.width = width;		
		this.iconSize  = iconSize;
		
		panel = new JPanel(new BorderLayout());
		panel.setOpaque(true);
	
		JPanel p = new JPanel();
		p.setOpaque(false);
		
		for (String imgKey: this.keys ) {
			JLabel label = new JLabel(new ImageIcon());
			labels.add(label);
			p.add(label);
		}
		

		panel.add(p, uiKeys[0]);
		
		valueLabel = new JLabel(" ");
		valueLabel.setPreferredSize(new Dimension(width, 0));

		panel.add(valueLabel, uiKeys[1]);
		if (OwnedObservable.getCache() == null) {
			int i = ScaledIconRenderer.computeOffset();
			i++;
			ScaledIconRenderer.setFlag(i);
		}
		
		
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		int i = ScaledIconRenderer.getFlag();
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

		MutableTreeTableNode node = (MutableTreeTableNode) value;
		NodeWrapper nw = (NodeWrapper) node.getUserObject();
		
		for (JLabel label : labels) {
			label.setVisible(false);
		}

		iconSize = tree.getRowHeight();
		
		i=0;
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
					Image image = icon.getImage(); // transform it 
					Image newimg = image.getScaledInstance(iconSize - 5, iconSize - 5,  java.awt.Image.SCALE_SMOOTH);  
					icon = new ImageIcon(newimg);  // transform it back
					
					label.setBorder(labelBorder);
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
		} catch (Exception ex) {
			AppLog.logger.debug(AppLog.describe(ex));
		}
		if (obj != null) {
			valueLabel.setText(obj.toString());
		}
		return panel;
	}

	public void setIconSize(int i) {
		this.iconSize = i;
	}

	public static void setFlag(int flag) {
		ScaledIconRenderer.flag = flag;
	}

	public static int getFlag() {
		return flag;
	}
	
	public static int computeOffset() {
		int i=35;
		if (getFlag() != 0) {
			i = 0;
		}
		return i;
	}
}
