package unnamed;

import java.util.EventListener;

/**
 * Listener for data events.
 */
public interface DataListener extends EventListener {

    /**
     * Handles an event
     */
    void handle(DataEvent event);

}
