package unnamed;

import java.nio.file.Path;

/** The folder tree of a project folder, exported for the folder tree table. */
public class EntryTree {
	private final Folder owner;

	public EntryTree(Path root) {
		owner = new Folder(root);
	}

	public Folder getOwner() {
		return owner;
	}

	public Bundle toTree() {
		return new TreeNode4(owner).export(true);
	}
}
