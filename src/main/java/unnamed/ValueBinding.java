package unnamed;

/** What a row of the folder tree stands for: its folder. */
public class ValueBinding {
	private final Folder folder;

	public ValueBinding(Folder folder) {
		this.folder = folder;
	}

	public Folder getFolder() {
		return folder;
	}

	public Folder getTarget() {
		return folder;
	}
}
