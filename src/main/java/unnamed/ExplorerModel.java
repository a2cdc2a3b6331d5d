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

	private Bundle loaded;
	private int filterColumn = -1;
	private String filterText = "";

	/** Shows the bundle's tree in place of the one shown (without the rows the filter leaves out). */
	public void load(Bundle bundle) {
		loaded = bundle;
		source = bundle == null || bundle.getNode() == null ? null : bundle.getNode().getContent();
		ItemNode root = bundle == null || bundle.getNode() == null ? null : toNode(bundle);
		if (root != null && !filterText.isEmpty()) {
			prune(root);
		}
		setRoot(root);
	}

	/** Shows only the rows whose value in the column (-1: any) contains the text, ignoring case, and their parents. */
	public void filter(int column, String text) {
		filterColumn = column;
		filterText = text.toLowerCase(java.util.Locale.ROOT);
		load(loaded);
	}

	/** Takes out the rows below the node that neither match nor hold a match; whether the node holds one. */
	private boolean prune(ItemNode node) {
		boolean kept = false;
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			ItemNode child = (ItemNode) node.getChildAt(i);
			if (prune(child) || matches(child)) {
				kept = true;
			} else {
				node.remove(i);
			}
		}
		return kept;
	}

	private boolean matches(ItemNode node) {
		for (int c = 0; c < columnNames.length; c++) {
			Object value = (filterColumn < 0 || filterColumn == c) ? node.getValueAt(c) : null;
			if (value != null && value.toString().toLowerCase(java.util.Locale.ROOT).contains(filterText)) {
				return true;
			}
		}
		return false;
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
