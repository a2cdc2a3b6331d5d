package unnamed;

/**
 * The kind of a message the program shows: a card of the notification panel (a plain message, a message with an
 * action, a task's progress, a subscription notice) or a message dialog (error, warning, question).
 * {@link MessageType} gives the kinds.
 */
public interface DialogKind {
}
