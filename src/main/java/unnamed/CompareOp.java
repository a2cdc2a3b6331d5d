package unnamed;

/**
 * The comparisons of a rule file's conditions: A {@code equals} B, A {@code contains} B (a text part, a list item or
 * run of items, a path's elements), A {@code in} B (B contains A), and {@code not} before any of them.
 */
public enum CompareOp {
    UNDEFINED, EQUALS, CONTAINS, IN, NOT;

    public String symbol() {
        return name().toLowerCase();
    }

    public static CompareOp parse(String word) {
        for (CompareOp op : values()) {
            if (op != UNDEFINED && op.symbol().equals(word)) {
                return op;
            }
        }
        return UNDEFINED;
    }
}
