package unnamed;

/** What the configured events give a model for an event: the kind of value its property sheet shows for it. */
public class EventMatch {
    public final EventKind kind;

    public EventMatch(EventKind kind) {
        this.kind = kind;
    }
}
