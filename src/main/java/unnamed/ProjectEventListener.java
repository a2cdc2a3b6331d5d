package unnamed;

import java.util.EventListener;

/**
 * A view of the project's tree told of its changes (ProjectRegistry.registerView): the selected document (the tree
 * view selects its row), the tree's rows. Each view answers those it shows.
 */
public interface ProjectEventListener extends EventListener {
	/** No document is selected any more. */
	default void resetSelection(ProjectEvent2 e) {
	}

	default void onRepaint(ProjectEvent2 e) {
	}

	/** A document became the selected one. */
	default void selectFocusedNode(ProjectEvent2 e) {
	}

	default void clearSelectionIfMatched(ProjectEvent2 e) {
	}

	default void onRefresh(ProjectEvent2 e) {
	}

	default void onTreeNodeInserted(ProjectEvent2 event) {
	}

	default void onTreeNodeRemoved(ProjectEvent2 event) {
	}

	default void onTreeStructureChanged(ProjectEvent2 event) {
	}

	default void onTreeNodeChanged(ProjectEvent2 event) {
	}

	default void onTreeNodesChanged(ProjectEvent2 event) {
	}
}
