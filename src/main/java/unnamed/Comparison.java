package unnamed;

/** One comparison of a condition: its left and right values, its operation, and whether it is negated (not). */
public class Comparison {
    public ParseValue left;
    public ParseValue right;
    public CompareOp op;
    private final boolean negated;

    public Comparison(CompareOp op, boolean negated) {
        this.op = op;
        this.negated = negated;
    }

    /** The comparison with its function values read from the item. */
    public static Comparison resolve(Comparison comparison, EvalTarget item) {
        Comparison resolved = new Comparison(comparison.op, comparison.negated);
        resolved.left = ConfigParser.applyFunction(comparison.left, item);
        resolved.right = ConfigParser.applyFunction(comparison.right, item);
        return resolved;
    }

    public boolean isComplete() {
        return left != null && right != null && op != null;
    }

    public void swap() {
        ParseValue value = left;
        left = right;
        right = value;
    }

    public String leftLabel() {
        return String.valueOf(left);
    }

    public String rightLabel() {
        return String.valueOf(right);
    }

    public void logResult(boolean result, int line) {
        AppLog.LOG.debug("Line " + line + ": " + this + " is " + result);
    }

    @Override
    public String toString() {
        return leftLabel() + (negated ? " not " : " ") + (op == null ? "?" : op.symbol()) + " " + rightLabel();
    }
}
