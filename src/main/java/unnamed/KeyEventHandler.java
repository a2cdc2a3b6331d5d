package unnamed;

import java.util.EventListener;

/** A view that follows model changes (selection, hover, view) of the explorer. */
public interface KeyEventHandler extends EventListener {
	void onModelEvent(ChangeEvent2 event);
}
