package unnamed;

/**
 * Where a tracked document file of the storage folder stands against the list of known files: new, unchanged,
 * changed on disk (outdated), ignored by the user or deleted from disk.
 */
public enum FileStatus {
	UNDEFINED("Undefined", "The file has not been checked yet", "icons/status/undefined"),
	NEW("New", "A new file in the storage folder", "icons/status/new"),
	UP_TO_DATE("Up to date", "The file has not changed since it was loaded", "icons/status/uptodate"),
	OUTDATED("Outdated", "The file has changed on disk since it was loaded", "icons/status/outdated"),
	IGNORED("Ignored", "The file is not loaded", "icons/status/ignored"),
	DELETED("Deleted", "The file was deleted from the storage folder", "icons/status/deleted"),
	ERROR("Error", "The file could not be read", "icons/status/error");

	private final String text;
	private final String description;
	private final String iconName;

	FileStatus(String text, String description, String iconName) {
		this.text = text;
		this.description = description;
		this.iconName = iconName;
	}

	/** Position of the status in the counts of {@code FileListManager.countByStatus}. */
	public int getIndex() {
		return ordinal();
	}

	/** Label of the status in the file list. */
	public String getText() {
		return text;
	}

	/** Tooltip of the status in the file list. */
	public String getDescription() {
		return description;
	}

	/** Icon of the status, a resource path without extension (IconLoader adds it). */
	public String getIconName() {
		return iconName;
	}
}
