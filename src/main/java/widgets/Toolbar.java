package widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.List;

import unnamed.Event;
import unnamed.FlagUtil;
import unnamed.InteractiveDrawable;
import unnamed.Paintable;
import unnamed.RenderContext;

/**
 * A toolbar drawn over a view (one of the view's layers once active): a rounded bar holding buttons, separators and
 * sub-toolbars in a row. It takes the input events its trigger mask names over its items.
 */
public class Toolbar extends ToolbarItem implements InteractiveDrawable, Paintable {
    /** Spacing shared by a toolbar and its sub-toolbars: margin inside the bar, gap between items. */
    public static class Options {
        final int padding;
        final int gap;

        public Options(int padding, int gap) {
            this.padding = padding;
            this.gap = gap;
        }
    }

    protected FlagUtil view;
    protected final List<ToolbarItem> items = new ArrayList<>();
    protected Paint fillPaint = new Color(200, 200, 200, 230);
    protected Paint hoverPaint = new Color(230, 230, 230, 230);
    protected Paint borderPaint = Color.GRAY;
    protected Options options = new Options(3, 2);
    private ToolbarItem pressedItem;
    private boolean active;

    public Toolbar(FlagUtil view) {
        this.view = view;
    }

    public FlagUtil getView() {
        return view;
    }

    public void add(ToolbarItem item) {
        items.add(item);
    }

    /** Whether the button clicked last stays selected. */
    protected boolean isSelectable() {
        return true;
    }

    /** The event types (bits 1 << EventType.ordinal()) the toolbar takes; none by default. */
    protected int getTriggerMask() {
        return 0;
    }

    /** Where the bar goes in a view of the size: its top left corner by default. */
    public RoundRectangle2D getShape(Dimension containerSize) {
        return new RoundRectangle2D.Double(options.padding, options.padding, getWidth(), getHeight(), 10, 10);
    }

    /** Shows the toolbar over its view (adds it to the view's layers) or takes it away. */
    public void setActive(boolean active) {
        if (view == null || this.active == active) {
            return;
        }
        this.active = active;
        if (active) {
            view.getLayers().add(this);
        } else {
            view.getLayers().remove(this);
        }
        view.refreshView();
    }

    public boolean isActive() {
        return active;
    }

    void select(ActionButton button) {
        for (ToolbarItem item : items) {
            if (item instanceof ActionButton b) {
                b.selected = b == button;
            }
        }
    }

    @Override
    protected int getPreferredWidth() {
        int width = 0;
        int shown = 0;
        for (ToolbarItem item : items) {
            if (item.isVisible()) {
                width += item.getWidth();
                shown++;
            }
        }
        return width + Math.max(0, shown - 1) * options.gap + 2 * options.padding;
    }

    @Override
    protected int getPreferredHeight() {
        int height = 0;
        for (ToolbarItem item : items) {
            height = Math.max(height, item.getHeight());
        }
        return height + 2 * options.padding;
    }

    @Override
    protected void paint(Graphics2D g) {
        RoundRectangle2D shape = new RoundRectangle2D.Double(bounds.x, bounds.y, bounds.width, bounds.height, 10, 10);
        g.setPaint(fillPaint);
        g.fill(shape);
        g.setPaint(borderPaint);
        g.setStroke(new BasicStroke(1f));
        g.draw(shape);
        int x = bounds.x + options.padding;
        int inner = bounds.height - 2 * options.padding;
        for (ToolbarItem item : items) {
            if (!item.isVisible()) {
                continue;
            }
            int w = item.getWidth();
            int h = item.getHeight() == 0 ? inner : item.getHeight();
            int y = bounds.y + (bounds.height - h) / 2;
            if (item == pressedItem && item instanceof ActionButton) {
                g.setPaint(hoverPaint);
                g.fillRect(x, y, w, h);
            }
            item.paint(g, x, y, w, h);
            x += w + options.gap;
        }
    }

    @Override
    public boolean draw(Graphics2D g, RenderContext rc, FlagUtil src) {
        if (src != view || !isVisible()) {
            return false;
        }
        Component surface = view.getCanvas() != null ? view.getCanvas() : view;
        RoundRectangle2D shape = getShape(surface.getSize());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        paint(g, (int) shape.getX(), (int) shape.getY(), (int) shape.getWidth(), (int) shape.getHeight());
        if (pressedItem instanceof ActionButton b && b.getTooltip() != null) {
            g.setColor(Color.WHITE);
            g.drawString(b.getTooltip().toString(), (int) shape.getX(), (int) shape.getMaxY() + 14);
        }
        return false;
    }

    /** Input goes to the toolbar of the view it is shown over. */
    @Override
    public boolean handleInput(FlagUtil source) {
        return source == view && active && isVisible();
    }

    @Override
    public boolean accept(Event event) {
        if ((getTriggerMask() & 1 << event.type.ordinal()) == 0) {
            return false;
        }
        boolean took = handle(event, this);
        view.refreshView();
        return took;
    }

    @Override
    protected boolean handle(Event event, Toolbar parent) {
        ToolbarItem target = pressedItem != null ? pressedItem : itemAt(event.x, event.y);
        if (target == null) {
            return contains(event.x, event.y);
        }
        boolean took = target.handle(event, this);
        pressedItem = took && target.isCapturing() ? target : null;
        return took || contains(event.x, event.y);
    }

    @Override
    protected boolean isCapturing() {
        return pressedItem != null;
    }

    private ToolbarItem itemAt(int x, int y) {
        for (ToolbarItem item : items) {
            if (item.contains(x, y)) {
                return item;
            }
        }
        return null;
    }
}
