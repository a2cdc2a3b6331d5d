package unnamed;

/** Where a nudged layer is shown: the program's active view. */
public class Destination {
    private final FlagUtil view;

    public Destination(FlagUtil view) {
        this.view = view;
    }

    /** The active view of the program, or null when no view is open. */
    public static Destination current() {
        FlagUtil view = Context.getActiveView();
        return view == null ? null : new Destination(view);
    }

    public FlagUtil getTarget() {
        return view;
    }
}
