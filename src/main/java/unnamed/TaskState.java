package unnamed;

/** The states of a task that has no progress to show, with their text and status icon. */
public enum TaskState {
	READY("Ready", "icons/status/uptodate.png"),
	WAITING("Waiting", "icons/status/pending.png"),
	FAILED("Failed", "icons/status/error.png"),
	CANCELLED("Cancelled", "icons/status/refused.png");

	private final String text;
	private final String icon;

	TaskState(String text, String icon) {
		this.text = text;
		this.icon = icon;
	}

	public String getText() {
		return text;
	}

	public String getIcon() {
		return icon;
	}
}
