package widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/** A separator between the groups of a toolbar: a thin line across the toolbar. */
public class Outline extends ToolbarItem {
    private static final int WIDTH = 7;
    Color color = Color.GRAY;

    @Override
    protected int getPreferredWidth() {
        return WIDTH;
    }

    @Override
    protected int getPreferredHeight() {
        return 0;
    }

    @Override
    protected void paint(Graphics2D g) {
        g.setColor(color);
        g.setStroke(new BasicStroke(1f));
        int x = bounds.x + bounds.width / 2;
        g.drawLine(x, bounds.y + 2, x, bounds.y + bounds.height - 3);
    }
}
