package unnamed;

/** A row of the folder tree: its folder's name and path by column key ("name", "path"). */
public class TreeNode4 implements Exportable, Evaluator {
	private final ValueBinding entry;

	public TreeNode4(Folder folder) {
		entry = new ValueBinding(folder);
	}

	public ValueBinding getEntry() {
		return entry;
	}

	/** The folder and its subfolders, each a row. */
	@Override
	public Bundle buildTree(boolean finish) {
		Bundle bundle = new Bundle();
		bundle.add(new NodeWrapper(this));
		for (Folder sub : entry.getFolder().getFolders()) {
			bundle.add(new TreeNode4(sub).buildTree(false));
		}
		if (finish) {
			bundle.finish();
		}
		return bundle;
	}

	@Override
	public Object evaluate(String key, String... directives) {
		Folder folder = entry.getFolder();
		return "name".equals(key) ? folder.getName() : "path".equals(key) ? folder.getPath().toString() : null;
	}
}
