package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/** A border with a component (a label, a check box) as its title, drawn over the top left of another border. */
public class LabeledBorder implements Border {
    private static final int OFFSET = 5;

    private final JComponent label;
    private final JComponent container;
    private final Border border;

    public LabeledBorder(JComponent label, JComponent container, Border border) {
        this.label = label;
        this.container = container;
        this.border = border;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Dimension size = label.getPreferredSize();
        int top = size.height / 2;
        border.paintBorder(c, g, x, y + top, width, height - top);
        Rectangle area = new Rectangle(x + OFFSET, y, size.width, size.height);
        SwingUtilities.paintComponent(g, label, (Container) c, area);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Insets insets = border.getBorderInsets(c);
        Dimension size = label.getPreferredSize();
        return new Insets(Math.max(insets.top, size.height), insets.left, insets.bottom, insets.right);
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }
}
