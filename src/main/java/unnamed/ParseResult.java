package unnamed;

/** What a parse gives: the outcome of a parse step (the constants), or the tree a whole file was read into. */
public class ParseResult {
    public static final ParseResult SUCCESS = new ParseResult(null);
    public static final ParseResult FAILED = new ParseResult(null);
    public static final ParseResult UNHANDLED = new ParseResult(null);
    public static final ParseResult STEP_IN = new ParseResult(null);

    private final Widget rootWidget;

    public ParseResult(Widget rootWidget) {
        this.rootWidget = rootWidget;
    }

    /** The root of the tree read, or null when nothing was read. */
    public Widget getRootWidget() {
        return rootWidget;
    }
}
