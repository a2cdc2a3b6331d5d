package unnamed;

/** Something that can be brought up in a view of its own (a page, a tree node's target). */
public interface Viewable {

    /** Opens or brings forward the view; things without a view of their own show nothing. */
    default void showView() {
    }

    /** A page view it listens to (ActiveDocument.attach) tells it what changed. */
    default void handleEvent(PageEvent event) {
    }
}
