package unnamed;

/** An obfuscator flow guard that YellowToolTip tests: a state text, none (null) while the program runs as built. */
public final class RuntimeState {
    private static String state;

    private RuntimeState() {
    }

    public static String value() {
        return state;
    }
}
