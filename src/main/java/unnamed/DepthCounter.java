package unnamed;

/** The depth of a tree walk, for indenting the lines it logs. */
class DepthCounter {
    private final int start;
    int depth;

    DepthCounter(int start) {
        this.start = start;
        this.depth = start;
    }

    /** Two spaces for each level. */
    String indent() {
        return "  ".repeat(Math.max(0, depth));
    }

    void reset() {
        depth = start;
    }
}
