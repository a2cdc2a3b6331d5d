package unnamed;

/** The row a tree load is for: its loaded subtree goes under it. */
public class NodeRef {
	private final ItemNode node;

	public NodeRef(ItemNode node) {
		this.node = node;
	}

	public ItemNode getNode() {
		return node;
	}
}
