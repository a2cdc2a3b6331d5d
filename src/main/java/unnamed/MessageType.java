package unnamed;

/** The kinds of the program's messages: the cards of the notification panel and the message dialogs. */
public enum MessageType implements DialogKind {
    /** A card with a title and a text ({@link MessagePanel}). */
    MESSAGE,
    /** A card with a title, a text and an action button ({@link MessagePanel2}). */
    MESSAGEWITHACTION,
    /** The card of a running task with its progress ({@link StatusCard}). */
    PROGRESSBAR,
    /** A notice of a subscription ({@link ItemPanel}). */
    SUBSCRIPTIONNOTIFICATION,
    ERROR,
    WARNING,
    QUESTION
}
