package unnamed;

import java.text.MessageFormat;

/**
 * The kinds of notification about a tracked document: a file new, changed or deleted in the storage folder, and the
 * steps of its validation. {@link #createView} makes the card the notification panel shows.
 */
public enum EventType2 implements EventEntry {
	CREATION("New document", "{0} is new in the storage folder.", "Show"),
	MODIFICATION("Document changed", "{0} has changed in the storage folder.", "Show"),
	DELETION("Document deleted", "{0} was deleted from the storage folder.", null),
	FINALIZE_VALIDATION("Validation finished", "The validation of {0} is finished.", null),
	FINALIZE_REFUSAL("Refusal finished", "The refusal of {0} is finished.", null),
	REFUSAL_IS_SENT("Refusal sent", "{0} was refused.", "Open"),
	ASK_FOR_VALIDATION("Validation asked", "{0} waits for validation.", "Open"),
	VALIDATION("Document validated", "{0} was validated.", "Open"),
	REFUSAL("Document refused", "{0} was refused.", "Open");

	private final String title;
	private final String text;
	private final String action;

	EventType2(String title, String text, String action) {
		this.title = title;
		this.text = text;
		this.action = action;
	}

	/**
	 * The card of this notification about the entry. Its button shows the file list ("Show"), opens the entry in
	 * the validation editor ("Open") or only takes the card away.
	 */
	/** The rule function the event calls: a notification calls none. */
	public FunctionValue getType() {
		return null;
	}

	/** The arguments of the rule function: a notification has none. */
	public java.util.List<ParseValue> getArgs() {
		return java.util.List.of();
	}

	public ItemView createView(Document4 entry) {
		ItemPresenter presenter = PanelFactory.getInstance();
		MessagePanel2 card = new MessagePanel2(presenter);
		card.setTitle(Messages2.getString(title));
		card.setText2(MessageFormat.format(Messages2.getString(text), entry.getName()));
		card.setActionText(Messages2.getString(action != null ? action : "OK"));
		card.addActionListener(e -> {
			presenter.hide(card);
			if ("Show".equals(action)) {
				FileListManager.getInstance().ensureVisible();
			} else if ("Open".equals(action)) {
				FileListManager.getInstance().openEditor(entry);
			}
		});
		return card;
	}
}
