package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/** A line of text shown over the views at a fixed position (x, baseline y, in pixels). */
public class TextLabel extends Badge {

    private final String text;
    private final int x;
    private final int y;
    private Color color = Color.WHITE;

    public TextLabel(String text, int x, int y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void paint(Graphics2D g) {
        g.setColor(color);
        g.drawString(text, x, y);
    }

    @Override
    public String toString() {
        return text;
    }
}
