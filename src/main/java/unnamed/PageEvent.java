package unnamed;

/** What a page view (ActiveDocument) tells its listeners: a page shown, its loading finished, its history changed. */
public class PageEvent {
    public enum Type {
        EVT_TYPE_FINISHED, EVT_TYPE_IMAGE_OK, EVT_TYPE_HISTORY_CHANGE
    }

    private final Type type;

    public PageEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
