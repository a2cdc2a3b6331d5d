package unnamed;

/** What a toolbar button passes to its action: the button and the input event that set it off. */
public class ActionEvent {
    private final Object source;
    private final Event event;

    public ActionEvent(Object source, Event event) {
        this.source = source;
        this.event = event;
    }

    public Object getSource() {
        return source;
    }

    public Event getEvent() {
        return event;
    }
}
