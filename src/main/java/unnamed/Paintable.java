package unnamed;

/** A layer of a view that takes input events: accept returns whether it took the event (the view then ignores it). */
public interface Paintable {
    boolean accept(Event event);
}
