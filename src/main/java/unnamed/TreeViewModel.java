package unnamed;

/**
 * The model of the browse window (BrowserFrame): the open project's documents as the rows of its module tree (a
 * document's row is its node menu, ContextMenuFactory), the tree table that shows them, and the program's model
 * changes, which it hands on to the window and the table while the window is open.
 */
public class TreeViewModel extends DetailViewModel implements ViewModelListener {
	private BrowserFrame frame;
	private ViewSettings viewSettings;
	private TreeTableSuppressibleView treeTable;

	public TreeViewModel(Context context, BrowserFrame frame) {
		super(context, null);
		this.frame = frame;
	}

	public void setFrame(BrowserFrame frame) {
		this.frame = frame;
	}

	/** The view settings of the project the window was opened on. */
	public void setViewSettings(ViewSettings viewSettings) {
		this.viewSettings = viewSettings;
	}

	public ViewSettings getViewSettings() {
		return viewSettings;
	}

	public void setTreeTable(TreeTableSuppressibleView treeTable) {
		this.treeTable = treeTable;
	}

	/** The tree the table shows: the open project's top item, with a row for each of its documents. */
	@Override
	public Exportable getRoot() {
		return new Exportable() {
			@Override
			public Bundle buildTree(boolean finish) {
				Bundle bundle = new Bundle();
				bundle.add(new NodeWrapper(this));
				Config2 project = ProjectRegistry.current();
				if (project != null && project.getEntity() != null) {
					addRows(project.getEntity().getRoot(), bundle);
				}
				if (finish) {
					bundle.finish();
				}
				return bundle;
			}
		};
	}

	public Bundle getBundle() {
		return getRoot().export(true);
	}

	@Override
	public void onModelEvent(ChangeEvent2 event) {
		if (frame == null || !frame.isDisplayable()) {
			return;
		}
		frame.onEvent(event);
		if (treeTable != null) {
			treeTable.dispatchEvent(event);
		}
	}
}
