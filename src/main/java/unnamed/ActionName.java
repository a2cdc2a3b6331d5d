package unnamed;

/** The name of an action or a work stage (a progress step, a menu title, a shutdown hook): a message from one text. */
public class ActionName extends Messages {
    /** The stage a progress tracker reports when it starts over. */
    public static final ActionName RESET = new ActionName("");

    public ActionName(String text) {
        super(text);
    }
}
