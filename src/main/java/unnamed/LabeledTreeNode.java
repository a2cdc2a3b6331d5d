package unnamed;

/*
 * Tree node whose text is a fixed label.
 */
class LabeledTreeNode extends TreeNode6 {

    private final String label;
    final FileModelLoader owner;

    LabeledTreeNode(FileModelLoader owner, Object o, boolean b, boolean b1, String label) {
        super(o, b, b1);
        this.owner = owner;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
