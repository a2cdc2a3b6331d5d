package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;

/**
 * Creates or fills Java3D scene graph nodes of one node type.
 */
public interface NodeProvider<T extends Node> {

    /**
     * Creates a new node of the supported type.
     */
    T createNode();

    /**
     * Applies this provider to an already existing node.
     */
    void attachNode(T node);

    /**
     * Returns the supported node class.
     */
    Class<? extends Node> getNodeClass();

    /**
     * Applies this provider to the supplied node and returns it; without a
     * node, creates a new one.
     */
    default T nodeOrCreate(T node) {
        if (node != null) {
            attachNode(node);
            return node;
        }
        return createNode();
    }

    /**
     * Returns whether the provider's node class accepts the given class.
     */
    static boolean acceptsBranchGroup(NodeProvider<?> provider, Class<BranchGroup> groupClass) {
        return provider.getNodeClass().isAssignableFrom(groupClass);
    }
}
