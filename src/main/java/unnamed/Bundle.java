package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An exported subtree: one node and the bundles of its children, fixed once finished. */
public class Bundle {
    private NodeWrapper node;
    private List<Bundle> children = new ArrayList<>();

    /** The first node added is this bundle's own; further nodes become leaf children. */
    public void add(NodeWrapper wrapper) {
        if (node == null) {
            node = wrapper;
            return;
        }
        Bundle leaf = new Bundle();
        leaf.node = wrapper;
        children.add(leaf);
    }

    public void addNode(NodeWrapper wrapper) {
        add(wrapper);
    }

    public void add(Bundle child) {
        children.add(child);
    }

    public void addBundle(Bundle child) {
        add(child);
    }

    /** Fixes the whole subtree: no node is added after this. */
    public void finish() {
        for (Bundle child : children) {
            child.finish();
        }
        children = List.copyOf(children);
    }

    public void seal() {
        finish();
    }

    public NodeWrapper getNode() {
        return node;
    }

    public List<Bundle> getChildren() {
        return children;
    }
}
