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

	/** Draws a square marker of {@code size} pixels at a world point, filled (under the composite) and outlined. */
	public static void drawMarker(Vector32 point, int size, Request view, Graphics2D g, Color fill, Color line,
			boolean filled, boolean highlighted, Composite composite) {
		DoublePoint p = view.toScreen(point);
		int half = Math.max(1, size / 2);
		int px = (int) Math.round(p.x) - half;
		int py = (int) Math.round(p.y) - half;
		if (filled) {
			Composite old = g.getComposite();
			g.setComposite(composite);
			g.setColor(fill);
			g.fillRect(px, py, 2 * half, 2 * half);
			g.setComposite(old);
		}
		g.setColor(line);
		g.drawRect(px, py, 2 * half, 2 * half);
		if (highlighted) {
			g.drawLine(px, py, px + 2 * half, py + 2 * half);
			g.drawLine(px, py + 2 * half, px + 2 * half, py);
		}
	}

	/** A point as "x, y, z" in the given unit (turned by {@code frame} first when one is given). */
	public static String formatPosition(Vector32 point, geometry.Matrix3 frame, LengthUnit unit) {
		Vector32 p = new Vector32(point.x, point.y, point.z);
		if (frame != null)
			frame.transform(p);
		double scale = unit == null ? 1.0 : unit.getScale();
		String symbol = unit == null ? "" : " " + unit;
		return String.format(java.util.Locale.ROOT, "%.3f, %.3f, %.3f", p.x / scale, p.y / scale, p.z / scale) + symbol;
	}

	/**
	 * Writes a text beside a world point of a view, moved by (dx, dy) pixels, optionally on a box of the back colour
	 * (with a border) {@code margin} pixels wider than the text; the text colour defaults to white, the back to black.
	 */
	public static void drawLabel(Vector32 point, String text, boolean box, boolean border, Color textColor,
			Color backColor, int dx, int dy, int margin, java.awt.Font font, Request view, Graphics2D g,
			boolean above) {
		DoublePoint p = view.toScreen(point);
		if (font != null)
			g.setFont(font);
		java.awt.FontMetrics fm = g.getFontMetrics();
		int x = (int) Math.round(p.x) + dx + margin;
		int y = (int) Math.round(p.y) + dy + (above ? -margin - fm.getDescent() : margin + fm.getAscent());
		if (box) {
			g.setColor(backColor != null ? backColor : Color.BLACK);
			g.fillRect(x - margin, y - fm.getAscent() - margin, fm.stringWidth(text) + 2 * margin,
					fm.getHeight() + 2 * margin);
			if (border) {
				g.setColor(textColor != null ? textColor : Color.WHITE);
				g.drawRect(x - margin, y - fm.getAscent() - margin, fm.stringWidth(text) + 2 * margin,
						fm.getHeight() + 2 * margin);
			}
		}
		g.setColor(textColor != null ? textColor : Color.WHITE);
		g.drawString(text, x, y);
	}
}
