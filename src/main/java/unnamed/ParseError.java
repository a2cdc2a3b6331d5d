package unnamed;

/** An error of a rule file, with the line it stands on. */
public class ParseError extends Exception {
    private final int line;

    public ParseError(String message, int line) {
        super("Line " + line + ": " + message);
        this.line = line;
    }

    public int getLine() {
        return line;
    }
}
