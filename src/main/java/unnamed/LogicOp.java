package unnamed;

/** How a condition of a rule file joins what stands before it: if, else, and, or. */
public enum LogicOp {
    UNDEFINED, IF, ELSE, AND, OR;

    public static LogicOp parse(String word) {
        for (LogicOp op : values()) {
            if (op != UNDEFINED && op.name().toLowerCase().equals(word)) {
                return op;
            }
        }
        return UNDEFINED;
    }
}
