package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import geometry.DoublePoint;
import geometry.Vector32;

/** Loads the program's PNG icons, each file and size once. */
public class PngIconLoader {

	private static final Map<String, PngIcon> icons = new LinkedHashMap<>();

	/** The PNG icon at url, size pixels high. */
	public static synchronized ImageIcon load(URL url, int size) {
		return icons.computeIfAbsent(url + "@" + size, key -> new PngIcon(url, size));
	}

	/** The icons loaded so far (an empty array before the first). */
	public static synchronized PngIcon[] getIcons() {
		return icons.values().toArray(new PngIcon[0]);
	}

	/**
	 * Draws a point marker of {@code size} pixels at a world point of a view: a square filled with the style's
	 * colour (else {@code color}) under the composite, outlined in {@code color}; highlighted, with a cross too.
	 */
	public static void drawMarker(double x, double y, double z, int size, Request view, Graphics2D g, History style,
			Color color, boolean filled, boolean highlighted, Composite composite) {
		DoublePoint p = view.toScreen(new Vector32(x, y, z));
		int half = Math.max(1, size / 2);
		int px = (int) Math.round(p.x) - half;
		int py = (int) Math.round(p.y) - half;
		String styleColor = style == null ? null : style.getString("color");
		Composite old = g.getComposite();
		if (filled) {
			g.setComposite(composite);
			g.setColor(styleColor != null ? Color.decode(styleColor) : color);
			g.fillRect(px, py, 2 * half, 2 * half);
			g.setComposite(old);
		}
		g.setColor(color);
		g.drawRect(px, py, 2 * half, 2 * half);
		if (highlighted) {
			g.drawLine(px, py, px + 2 * half, py + 2 * half);
			g.drawLine(px, py + 2 * half, px + 2 * half, py);
		}
	}
}
