package unnamed;

import geometry.DoublePoint;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.Map;

/** Lines and labels drawn on images. */
public class GraphicsUtil {

    /** A line from a to b in the colour and stroke (the graphics' stroke when null), then back to the old ones. */
    public static void drawLine(Graphics2D g, DoublePoint a, DoublePoint b, Color color, Stroke stroke, Color shadow) {
        Color oldColor = g.getColor();
        Stroke oldStroke = g.getStroke();
        if (stroke != null) {
            g.setStroke(stroke);
        }
        if (shadow != null) {
            g.setColor(shadow);
            g.draw(new Line2D.Double(a.x + 1, a.y + 1, b.x + 1, b.y + 1));
        }
        g.setColor(color);
        g.draw(new Line2D.Double(a.x, a.y, b.x, b.y));
        g.setColor(oldColor);
        g.setStroke(oldStroke);
    }

    /**
     * A text at (x, y), centred on it across and/or up and down, on a box of the background colour (when
     * {@code filled}) padded by padX, padY, in the font size with the font attributes.
     */
    public static void drawLabel(double x, double y, String text, boolean centreX, boolean centreY, Color background,
            Color foreground, int padX, int padY, int fontSize, Map attributes, Graphics2D g, boolean filled) {
        Font font = (attributes != null ? new Font(attributes) : g.getFont()).deriveFont((float) fontSize);
        g.setFont(font);
        FontMetrics metrics = g.getFontMetrics();
        int width = metrics.stringWidth(text);
        int height = metrics.getAscent() + metrics.getDescent();
        int left = (int) Math.round(centreX ? x - width / 2.0 : x);
        int top = (int) Math.round(centreY ? y - height / 2.0 : y - metrics.getAscent());
        if (filled && background != null) {
            g.setColor(background);
            g.fillRect(left - padX, top - padY, width + 2 * padX, height + 2 * padY);
        }
        g.setColor(foreground);
        g.drawString(text, left, top + metrics.getAscent());
    }
}
