package unnamed;

/** A text shown as it is. */
public class Message extends Messages {

    public Message(String text) {
        super(null, text);
    }
}
