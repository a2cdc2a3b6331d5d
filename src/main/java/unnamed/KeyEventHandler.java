package unnamed;

import java.util.EventListener;

/**
 * A view that follows model changes (selection, hover, view) of the explorer. The views name the call differently
 * (onModelEvent, the browse window onEvent, its tree tables dispatchEvent): each passes it on to the next.
 */
public interface KeyEventHandler extends EventListener {
	default void onModelEvent(ChangeEvent2 event) {
		onEvent(event);
	}

	default void onEvent(ChangeEvent2 event) {
		dispatchEvent(event);
	}

	default void dispatchEvent(ChangeEvent2 event) {
	}
}
