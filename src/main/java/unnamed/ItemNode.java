package unnamed;

import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;

/** A row of the explorer tree table: one exported node, its cells read by the column keys. */
public class ItemNode extends AbstractMutableTreeTableNode {
	private final String[] keys;

	public ItemNode(NodeWrapper wrapper, String[] keys) {
		super(wrapper);
		this.keys = keys;
	}

	public NodeWrapper getWrapper() {
		return (NodeWrapper) getUserObject();
	}

	public NodeWrapper getEntry() {
		return getWrapper();
	}

	@Override
	public Object getValueAt(int column) {
		Exportable content = getWrapper().getContent();
		if (content instanceof TreeNode5 t) {
			return t.evaluateToString(keys[column]);
		}
		if (content instanceof ContextMenuFactory menu) {
			return menu.findValueText(keys[column]);
		}
		return getWrapper().getValue(keys[column]);
	}

	@Override
	public int getColumnCount() {
		return keys.length;
	}

	@Override
	public String toString() {
		Object first = getValueAt(0);
		return first == null ? "" : first.toString();
	}
}
