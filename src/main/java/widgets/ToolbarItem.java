package widgets;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import unnamed.Event;

/** An item of an on-canvas toolbar: its size, where its toolbar laid it out, whether it shows, how it paints. */
public abstract class ToolbarItem {
    private boolean visible = true;
    /** Where the toolbar put the item at its last paint, in view pixels. */
    protected final Rectangle bounds = new Rectangle();

    /** The width the item takes in its toolbar: none while it is hidden. */
    public int getWidth() {
        return visible ? getPreferredWidth() : 0;
    }

    public int getHeight() {
        return visible ? getPreferredHeight() : 0;
    }

    protected abstract int getPreferredWidth();

    protected abstract int getPreferredHeight();

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean contains(int x, int y) {
        return visible && bounds.contains(x, y);
    }

    /** Paints the item in the rectangle its toolbar gives it. */
    public void paint(Graphics2D g, int x, int y, int width, int height) {
        bounds.setBounds(x, y, width, height);
        paint(g);
    }

    protected abstract void paint(Graphics2D g);

    /** Whether the item, having taken a press, takes the events that follow wherever they are. */
    protected boolean isCapturing() {
        return false;
    }

    /** Handles an input event over the item; returns whether it took it. */
    protected boolean handle(Event event, Toolbar toolbar) {
        return false;
    }
}
