package unnamed;

/** An input event over a view as its layers get it: its type, where the pointer is and where the press began. */
public class Event {
    public final EventType type;
    public final int x;
    public final int y;
    public final int startX;
    public final int startY;

    public Event(EventType type, int x, int y, int startX, int startY) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.startX = startX;
        this.startY = startY;
    }
}
