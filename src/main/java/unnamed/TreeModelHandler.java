package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** Logs the changes of the explorer's tree model. */
public class TreeModelHandler implements TreeModelListener {
	@Override
	public void treeNodesChanged(TreeModelEvent e) {
		AppLog.LOGGER.debug("Explorer rows changed: " + e.getTreePath());
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
		AppLog.LOGGER.debug("Explorer rows added: " + e.getTreePath());
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
		AppLog.LOGGER.debug("Explorer rows removed: " + e.getTreePath());
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e) {
		AppLog.LOGGER.debug("Explorer tree reloaded");
	}
}
