package unnamed;

/** The project explorer's tree: the folder of the project's root item, exported for the tree table. */
public class TreeController {
	private final FolderNode root;
	private boolean active;
	private ResourceItem item;

	public TreeController(ColoredItem root) {
		this.root = new FolderNode(root == null ? new ColoredItem() : root);
	}

	public FolderNode getRoot() {
		return root;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** While inactive the tree is not reloaded on changes. */
	public boolean isPaused() {
		return !active;
	}

	public Bundle getBundle() {
		return root.export(true);
	}

	/** The item shown as current (null: none). */
	public void setItem(ResourceItem item) {
		this.item = item;
	}

	public ResourceItem getItem() {
		return item;
	}
}
