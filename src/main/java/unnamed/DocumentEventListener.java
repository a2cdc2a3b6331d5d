package unnamed;

import java.util.EventListener;

/** A document tree view told of the project's changes (ProjectRegistry.registerView), as a ProjectEventListener. */
public interface DocumentEventListener extends EventListener {
	void resetSelection(DocumentEvent e);

	void onRepaint(DocumentEvent e);

	void selectFocusedNode(DocumentEvent e);

	void clearSelectionIfMatched(DocumentEvent e);

	void onRefresh(DocumentEvent e);
}
