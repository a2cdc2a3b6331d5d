package unnamed;

import java.awt.event.MouseEvent;

/** The mouse buttons, modifier keys and position of an edit step in a view. */
public class MouseState {
    public final int button;
    public final int modifiers;
    /** Where the mouse is, in view pixels. */
    public final int x;
    public final int y;
    /** Shift held: the edit keeps to its constraint (the plane or axis it started on). */
    public final boolean constrained;

    public MouseState(MouseEvent event) {
        this.button = event.getButton();
        this.modifiers = event.getModifiersEx();
        this.x = event.getX();
        this.y = event.getY();
        this.constrained = (modifiers & MouseEvent.SHIFT_DOWN_MASK) != 0;
    }
}
