package unnamed;

import java.util.EventListener;

/**
 * Listens to a batch of tasks ({@link TaskRunner}): its status events (a task failed, the batch ended). The listeners
 * name the event differently (BrowserFrame onStatus, ResultTablePanel onError), so one passes the call to the other.
 */
public interface TaskEventListener extends EventListener {
    default void onStatus(ErrorEvent event) {
        onError(event);
    }

    default void onError(ErrorEvent event) {
    }
}
