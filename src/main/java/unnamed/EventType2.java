package unnamed;

import java.text.MessageFormat;
import java.util.List;

/**
 * The kinds of notification about a tracked document: a file new, changed or deleted in the storage folder, and the
 * steps of its validation. {@link #createView} makes the card the notification panel shows.
 * <p>
 * A configured event is one too: the call of an event function ({@link FunctionValue}) in a rule file, in the scope
 * it stands in ({@link #create}); the {@link EventRegistry} gives it to the items that scope's conditions match.
 */
public class EventType2 extends ParseScope implements EventEntry {
	public static final EventType2 CREATION = new EventType2("New document", "{0} is new in the storage folder.", "Show");
	public static final EventType2 MODIFICATION = new EventType2("Document changed", "{0} has changed in the storage folder.", "Show");
	public static final EventType2 DELETION = new EventType2("Document deleted", "{0} was deleted from the storage folder.", null);
	public static final EventType2 FINALIZE_VALIDATION = new EventType2("Validation finished", "The validation of {0} is finished.", null);
	public static final EventType2 FINALIZE_REFUSAL = new EventType2("Refusal finished", "The refusal of {0} is finished.", null);
	public static final EventType2 REFUSAL_IS_SENT = new EventType2("Refusal sent", "{0} was refused.", "Open");
	public static final EventType2 ASK_FOR_VALIDATION = new EventType2("Validation asked", "{0} waits for validation.", "Open");
	public static final EventType2 VALIDATION = new EventType2("Document validated", "{0} was validated.", "Open");
	public static final EventType2 REFUSAL = new EventType2("Document refused", "{0} was refused.", "Open");

	private final String title;
	private final String text;
	private final String action;
	private final FunctionCall function;

	private EventType2(String title, String text, String action) {
		super(null);
		this.title = title;
		this.text = text;
		this.action = action;
		this.function = null;
	}

	private EventType2(ParseScope scope, FunctionCall function) {
		super(scope);
		this.title = function.text();
		this.text = function.toString();
		this.action = null;
		this.function = function;
	}

	/** The configured event of the function call, in the scope of the rule file it stands in. */
	public static EventType2 create(ParseScope scope, FunctionCall function) {
		return new EventType2(scope, function);
	}

	/** The event function of a configured event; null for a notification. */
	public FunctionSpec getFunction() {
		return function == null ? null : function.spec();
	}

	public FunctionSpec getType() {
		return getFunction();
	}

	/** The arguments of a configured event's call. */
	public List<ParseValue> getArguments() {
		return function == null ? List.of() : function.values();
	}

	public List<ParseValue> getArgs() {
		return getArguments();
	}

	/**
	 * The card of this notification about the entry. Its button shows the file list ("Show"), opens the entry in
	 * the validation editor ("Open") or only takes the card away.
	 */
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

	@Override
	public String toString() {
		return text;
	}
}
