package unnamed;

/** Commands a view sends the main window's context (Context.fire). */
public enum AppCommand {
    /** Bring the window that shows the view (a page view) to the front. */
    SHOW_POV_WINDOW
}
