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

	/**
	 * Draws the marker of an item's point in selection state {@code state} (1: selected, drawn highlighted);
	 * a hidden marker is not drawn.
	 */
	public static void drawMarker(Vector32 point, int size, Request view, Graphics2D g, int state, Color color,
			boolean filled, boolean highlighted, Composite composite, boolean hidden) {
		if (hidden)
			return;
		drawMarker(point.x, point.y, point.z, size, view, g, null, color, filled, highlighted || state == 1,
				composite);
	}

	/**
	 * Draws the segment a-b on the view, {@code width} pixels wide (at least one); without b, a round handle of
	 * {@code width} pixels across at a.
	 */
	public static void drawSegment(Vector32 a, Vector32 b, double width, Color color, Request view, Graphics2D g) {
		DoublePoint p = view.toScreen(a);
		g.setColor(color);
		if (b == null) {
			int d = (int) Math.max(1, Math.round(width));
			g.fillOval((int) Math.round(p.x) - d / 2, (int) Math.round(p.y) - d / 2, d, d);
			return;
		}
		DoublePoint q = view.toScreen(b);
		java.awt.Stroke old = g.getStroke();
		g.setStroke(new java.awt.BasicStroke((float) Math.max(1.0, width)));
		g.drawLine((int) Math.round(p.x), (int) Math.round(p.y), (int) Math.round(q.x), (int) Math.round(q.y));
		g.setStroke(old);
	}
}
