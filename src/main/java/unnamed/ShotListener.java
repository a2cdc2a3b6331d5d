package unnamed;

import java.util.EventListener;

/**
 * A listener of a camera shot dialog's messages: the shot's position (its origin offset) and its accounts changed.
 */
public interface ShotListener extends EventListener {
    void onMessageStarted(CellA event);

    void onMessageStopped(CellA event);

    void onMessageCleared(CellA event);

    void onMessageUpdated(CellA event);

    void onMessageRemoved(CellA event);

    /** The shot's origin moved: the event's value holds the new offset. */
    void onMessageOffset(CellA event);
}
