package unnamed;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/** The tree-table model of an exported tree ({@link Bundle}): one row per node, one column per key. */
public class ExplorerModel extends DefaultTreeTableModel {
	private final String[] columnNames;

	public ExplorerModel(Bundle bundle, String[] columnNames) {
		this.columnNames = columnNames;
		load(bundle);
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	/** The row showing that content, searched from {@code from} (null: the root); null when none does. */
	public ItemNode findNode(Object content, ItemNode from) {
		ItemNode node = from != null ? from : (ItemNode) getRoot();
		if (node == null || node.getWrapper().getContent() == content) {
			return node;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			ItemNode found = findNode(content, (ItemNode) node.getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Shows the bundle's tree in place of the one shown. */
	public void load(Bundle bundle) {
		setRoot(bundle == null || bundle.getNode() == null ? null : toNode(bundle));
	}

	private ItemNode toNode(Bundle bundle) {
		ItemNode node = new ItemNode(bundle.getNode(), columnNames);
		for (Bundle child : bundle.getChildren()) {
			if (child.getNode() != null) {
				node.add(toNode(child));
			}
		}
		return node;
	}
}
