package unnamed;

/** A warning's text, shown like any other message. */
public class WarningMessage extends Messages {
    public WarningMessage(String text) {
        super(text);
    }
}
