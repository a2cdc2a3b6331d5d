package unnamed;

import java.util.EventListener;

/** Listens to the value of a control (the layer nudge panel). */
public interface AdjustListener extends EventListener {
    void valueAdjusted(AdjustEvent event);
}
