/*
 * Presents a DOM NodeList as a read-only java.util List, so nodes can be used with ordinary
 * collection code.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class NodeListView extends AbstractList<Node>
        implements RandomAccess {
    private final NodeList nodes;

    NodeListView(NodeList nodes) {
        this.nodes = nodes;
    }

    @Override
    public Node get(int index) {
        // NodeList.item returns null for an out-of-range index instead of throwing.
        return nodes.item(index);
    }

    @Override
    public int size() {
        return nodes.getLength();
    }
}
