package unnamed;

/**
 * The lists of items an entity keeps apart by where they come from: documents subscribed to from the storage folder,
 * documents in validation, files loaded at start, imported files, and tag elements. A message or item added to an
 * entity names its list.
 */
public enum ChangeSource {
	Subscriptions(1, "Subscriptions"),
	ValidationProcess(2, "Validation"),
	AutoloadFiles(3, "Autoload files"),
	ImportedFiles(4, "Imported files"),
	TagElements(5, "Tag elements");

	private final int id;
	private final String label;

	ChangeSource(int id, String label) {
		this.id = id;
		this.label = label;
	}

	/** Number of the list, as items store it. */
	public int getId() {
		return id;
	}

	/** The list's number that an item's kind is compared with. */
	public int getCode() {
		return id;
	}

	public String getLabel() {
		return label;
	}
}
