package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The first label of an {@link IconRowRenderer} row: a swatch in the colour of an export job's item, filled while
 * the job is active and only outlined while it is not; drawn grey while the toggle is disabled.
 */
public class IconToggle extends JLabel implements Icon {
	private static final long serialVersionUID = 1L;
	private final ImageIcon icon;
	private Color color = Color.GRAY;
	private boolean active;
	private boolean toggleEnabled;

	public IconToggle(IconRowRenderer renderer, ImageIcon icon) {
		this.icon = icon;
		setIcon(this);
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setToggleEnabled(boolean toggleEnabled) {
		this.toggleEnabled = toggleEnabled;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(toggleEnabled ? color : Color.LIGHT_GRAY);
		if (active) {
			g.fillRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		} else {
			g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
		}
		if (icon != null) {
			icon.paintIcon(c, g, x, y);
		}
	}

	@Override
	public int getIconWidth() {
		return icon != null ? icon.getIconWidth() : 12;
	}

	@Override
	public int getIconHeight() {
		return icon != null ? icon.getIconHeight() : 12;
	}
}
