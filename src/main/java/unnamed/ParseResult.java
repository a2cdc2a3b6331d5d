package unnamed;

/**
 * How a step of parsing ended: done ({@link #SUCCESS}), failed ({@link #FAILED}), not this step's token
 * ({@link #UNHANDLED}), or a nested block was entered that is parsed once more ({@link #STEP_IN}). The parse of a
 * model file also gives the tree it read.
 */
public final class ParseResult {
    public static final ParseResult SUCCESS = new ParseResult("SUCCESS", null);
    public static final ParseResult FAILED = new ParseResult("FAILED", null);
    public static final ParseResult UNHANDLED = new ParseResult("UNHANDLED", null);
    public static final ParseResult STEP_IN = new ParseResult("STEP_IN", null);

    private final String name;
    private final Widget rootWidget;

    private ParseResult(String name, Widget rootWidget) {
        this.name = name;
        this.rootWidget = rootWidget;
    }

    /** A successful parse of a model file that read the tree under the widget. */
    public ParseResult(Widget rootWidget) {
        this("SUCCESS", rootWidget);
    }

    public Widget getRootWidget() {
        return rootWidget;
    }

    @Override
    public String toString() {
        return name;
    }
}
