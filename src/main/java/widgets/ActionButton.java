package widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.function.Consumer;

import unnamed.ActionEvent;
import unnamed.Event;
import unnamed.EventType;
import unnamed.Messages;

/**
 * A toolbar button: its icon (a paint) and the icon while pressed or selected, the colour of its frame while pressed,
 * its tooltip, and the action it runs when the release event follows the press event over it.
 */
public class ActionButton extends ToolbarItem {
    private final int size;
    Paint icon;
    Paint selectedIcon;
    private final Color frameColor;
    private Messages tooltip;
    private final EventType pressType;
    private final EventType releaseType;
    private Consumer<ActionEvent> action;
    boolean pressed;
    boolean selected;

    public ActionButton(Icon icon, Icon selectedIcon, Color frameColor, Messages tooltip, EventType pressType,
                        EventType releaseType) {
        this(icon.getSize(), icon, selectedIcon, frameColor, tooltip, pressType, releaseType);
    }

    /** A button of the size whose icons are set later (ButtonUtils.setIcon / setSelectedIcon). */
    public ActionButton(int size, Messages tooltip) {
        this(size, null, null, Color.DARK_GRAY, tooltip, EventType.EVT_TYPE_MOUSE_PRESSED,
                EventType.EVT_TYPE_MOUSE_RELEASED);
    }

    private ActionButton(int size, Paint icon, Paint selectedIcon, Color frameColor, Messages tooltip,
                         EventType pressType, EventType releaseType) {
        this.size = size;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.frameColor = frameColor;
        this.tooltip = tooltip;
        this.pressType = pressType;
        this.releaseType = releaseType;
    }

    public void setAction(Consumer<ActionEvent> action) {
        this.action = action;
    }

    public void setTooltip(Messages tooltip) {
        this.tooltip = tooltip;
    }

    public Messages getTooltip() {
        return tooltip;
    }

    @Override
    protected int getPreferredWidth() {
        return size;
    }

    @Override
    protected int getPreferredHeight() {
        return size;
    }

    @Override
    protected boolean isCapturing() {
        return pressed;
    }

    /** The icon shown now. */
    protected Paint currentIcon() {
        return (pressed || selected) && selectedIcon != null ? selectedIcon : icon;
    }

    @Override
    protected void paint(Graphics2D g) {
        Paint p = currentIcon();
        if (p != null) {
            g.setPaint(p);
            g.fill(bounds);
        }
        if (pressed) {
            g.setColor(frameColor);
            g.setStroke(new BasicStroke(2f));
            g.drawRect(bounds.x + 1, bounds.y + 1, bounds.width - 2, bounds.height - 2);
        }
    }

    @Override
    protected boolean handle(Event event, Toolbar toolbar) {
        if (event.type == pressType) {
            pressed = true;
            return true;
        }
        if (event.type == releaseType && pressed) {
            pressed = false;
            if (contains(event.x, event.y)) {
                fire(new ActionEvent(this, event), toolbar);
            }
            return true;
        }
        return false;
    }

    /** Runs the action; a selectable toolbar keeps this button selected. */
    protected void fire(ActionEvent event, Toolbar toolbar) {
        if (toolbar.isSelectable()) {
            toolbar.select(this);
        }
        if (action != null) {
            action.accept(event);
        }
    }
}
