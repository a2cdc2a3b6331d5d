package unnamed;

import java.awt.event.MouseEvent;
import java.util.List;

/** A mouse event on a property editor, with the editors whose context-menu entries it shows. */
public class ControlMouseEvent extends MouseEvent {
    private final transient List<ValueControl> controls;

    public ControlMouseEvent(MouseEvent e, List<ValueControl> controls) {
        super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(),
                e.isPopupTrigger(), e.getButton());
        this.controls = controls;
    }

    public List<ValueControl> getControls() {
        return controls;
    }
}
