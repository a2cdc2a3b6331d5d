package unnamed;

/** The user object of a tree-table row: the exported node it shows. */
public class NodeWrapper {
    private final Exportable content;

    public NodeWrapper(Exportable content) {
        this.content = content;
    }

    public Exportable getContent() {
        return content;
    }

    public Exportable getPayload() {
        return content;
    }

    public Exportable getItem() {
        return content;
    }

    public Exportable getValue() {
        return content;
    }

    /** The node's value for a column key, resolved by the node itself. */
    public Object getValue(String key) {
        return content instanceof Evaluator ? ((Evaluator) content).evaluate(key) : null;
    }
}
