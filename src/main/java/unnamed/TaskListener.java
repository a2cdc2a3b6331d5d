package unnamed;

import java.util.EventListener;

/**
 * Listens to a background task ({@link ProgressWorker}): its progress, end, pause, change, title, resumption and
 * cancellation. The event's data holds the task. The listeners name the events differently: for each event the
 * task's name passes the call to a table's name (ResultTablePanel), and that to a tree node's name
 * (ContextMenuFactory), so a listener overrides the one name it knows; the others do nothing.
 */
public interface TaskListener extends EventListener {

    // the task's progress changed: onUpdate, onItemUpdated, onNodeRemoved
    default void onUpdate(EventContext context) {
        onItemUpdated(context);
    }

    default void onItemUpdated(EventContext context) {
        onNodeRemoved(context);
    }

    default void onNodeRemoved(EventContext context) {
    }

    // the task ended (also when cancelled): onDone, onItemCompleted, onNodeDetached
    default void onDone(EventContext context) {
        onItemCompleted(context);
    }

    default void onItemCompleted(EventContext context) {
        onNodeDetached(context);
    }

    default void onNodeDetached(EventContext context) {
    }

    // the task was paused: onPause, onItemStarted, onNodeChanged
    default void onPause(EventContext context) {
        onItemStarted(context);
    }

    default void onItemStarted(EventContext context) {
        onNodeChanged(context);
    }

    default void onNodeChanged(EventContext context) {
    }

    // the task changed: onChange, onItemRemoved, onNodeSelected
    default void onChange(EventContext context) {
        onItemRemoved(context);
    }

    default void onItemRemoved(EventContext context) {
        onNodeSelected(context);
    }

    default void onNodeSelected(EventContext context) {
    }

    // the task's title changed: onTitle, onItemRefreshed, onNodeExpanded
    default void onTitle(EventContext context) {
        onItemRefreshed(context);
    }

    default void onItemRefreshed(EventContext context) {
        onNodeExpanded(context);
    }

    default void onNodeExpanded(EventContext context) {
    }

    // the task was resumed: onResume, onItemRetried, onNodeCollapsed
    default void onResume(EventContext context) {
        onItemRetried(context);
    }

    default void onItemRetried(EventContext context) {
        onNodeCollapsed(context);
    }

    default void onNodeCollapsed(EventContext context) {
    }

    // the task was cancelled: onCancel, onItemFailed, onNodeActivated
    default void onCancel(EventContext context) {
        onItemFailed(context);
    }

    default void onItemFailed(EventContext context) {
        onNodeActivated(context);
    }

    default void onNodeActivated(EventContext context) {
    }
}
