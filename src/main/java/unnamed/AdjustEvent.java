package unnamed;

import java.util.EventObject;

/** Tells an {@link AdjustListener} that a control (the layer nudge panel) changed its value. */
public class AdjustEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public AdjustEvent(Object source) {
        super(source);
    }
}
