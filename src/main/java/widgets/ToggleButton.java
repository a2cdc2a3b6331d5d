package widgets;

import java.awt.Color;
import java.awt.Paint;

import unnamed.ActionEvent;
import unnamed.EventType;
import unnamed.Messages;

/** A button that is on or off: each click switches it (and runs its action); on, it shows its on icon. */
public class ToggleButton extends ActionButton {
    private final Paint onIcon;
    private boolean on;

    public ToggleButton(Icon offIcon, Icon pressedIcon, Icon onIcon, Color frameColor, Messages tooltip,
                        EventType pressType, EventType releaseType) {
        super(offIcon, pressedIcon, frameColor, tooltip, pressType, releaseType);
        this.onIcon = onIcon;
    }

    public boolean isOn() {
        return on;
    }

    @Override
    protected Paint currentIcon() {
        return !pressed ? (on ? onIcon : icon) : super.currentIcon();
    }

    @Override
    protected void fire(ActionEvent event, Toolbar toolbar) {
        on = !on;
        super.fire(event, toolbar);
    }
}
