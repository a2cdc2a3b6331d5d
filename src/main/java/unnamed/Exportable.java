package unnamed;

/** A node of the project tree that exports itself (and its children) as a {@link Bundle} for the tree views. */
public interface Exportable {
    /** The subtree of this node; {@code complete} finishes the bundle once it is whole. */
    default Bundle export(boolean complete) {
        return build(complete);
    }

    default Bundle build(boolean skipFinish) {
        return buildTree(skipFinish);
    }

    /** A leaf: the node alone. */
    default Bundle buildTree(boolean bd) {
        Bundle bundle = new Bundle();
        bundle.add(new NodeWrapper(this));
        if (bd) {
            bundle.finish();
        }
        return bundle;
    }

    /** Whether the node's condition holds. */
    default boolean isSatisfied() {
        return true;
    }

    /** Whether {@code node} may be dragged onto this node. */
    default boolean acceptsSource(Exportable node) {
        return false;
    }

    /** Whether this node may be dropped onto {@code node}. */
    default boolean acceptsTarget(Exportable node) {
        return false;
    }
}
