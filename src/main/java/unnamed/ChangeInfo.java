package unnamed;

/** An item's latest change, as export records give it: the text of its last log entry, null when none. */
public class ChangeInfo {
    private final String text;

    public ChangeInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
