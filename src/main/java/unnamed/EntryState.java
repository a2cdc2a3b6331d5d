package unnamed;

/**
 * Where an exported document stands in the validation through the shared folder: waiting for a validator, refused
 * (it goes back to its owner) or validated; an entry whose state cannot be read is in error.
 */
public enum EntryState {
	PENDING("Pending", "Waiting for validation", "icons/status/pending"),
	REFUSED("Refused", "Refused by the validator", "icons/status/refused"),
	VALIDATED("Validated", "Validated by the validator", "icons/status/validated"),
	ERROR("Error", "The validation state could not be read", "icons/status/error"),
	UDEFINED("Undefined", "No validation state", "icons/status/undefined");

	private final String text;
	private final String description;
	private final String iconName;

	EntryState(String text, String description, String iconName) {
		this.text = text;
		this.description = description;
		this.iconName = iconName;
	}

	/** Label of the state in the file list. */
	public String getText() {
		return text;
	}

	/** Tooltip of the state in the file list. */
	public String getDescription() {
		return description;
	}

	/** Icon of the state, a resource path without extension (IconLoader adds it). */
	public String getIconName() {
		return iconName;
	}
}
