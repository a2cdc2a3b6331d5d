package unnamed;

import org.jdesktop.swingx.treetable.DefaultTreeTableModel;

/** The tree-table model of an exported tree ({@link Bundle}): one row per node, one column per key. */
public class ExplorerModel extends DefaultTreeTableModel {
	private final String[] columnNames;
	/** The number of tree loads started ({@link TreeLoadTask}). */
	final java.util.concurrent.atomic.AtomicInteger taskCounter = new java.util.concurrent.atomic.AtomicInteger();
	/** The node whose tree is shown. */
	Exportable source;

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

	/**
	 * The row showing that content (or one equal to it: a document's node menu is equal to its document), searched
	 * from {@code from} (null: the root); null when none does.
	 */
	public ItemNode findNode(Object content, ItemNode from) {
		ItemNode node = from != null ? from : (ItemNode) getRoot();
		if (node == null || java.util.Objects.equals(node.getWrapper().getContent(), content)) {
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
		source = bundle == null || bundle.getNode() == null ? null : bundle.getNode().getContent();
		setRoot(bundle == null || bundle.getNode() == null ? null : toNode(bundle));
	}

	/** The source's tree without the nodes the rule (if any) leaves out; null without a source. */
	Bundle loadBundle(Exportable source, CompositeRule rule, javax.swing.tree.TreeSelectionModel selection, boolean templates) {
		return source == null ? null : filter(source.export(true), rule);
	}

	private static Bundle filter(Bundle bundle, CompositeRule rule) {
		Bundle kept = new Bundle();
		kept.add(bundle.getNode());
		for (Bundle child : bundle.getChildren()) {
			if (rule == null || rule.accepts(child.getNode().getContent())) {
				kept.add(filter(child, rule));
			}
		}
		return kept;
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
