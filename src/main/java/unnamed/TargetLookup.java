package unnamed;

/** The document a node is linked to (its go-to target in the tree's menu), or null. */
public final class TargetLookup {
    private TargetLookup() {
    }

    public static Document2 find(Document2 node) {
        return node.getSecondary() instanceof Document2 target ? target : null;
    }
}
