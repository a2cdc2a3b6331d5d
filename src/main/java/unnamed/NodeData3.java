package unnamed;

/** Data attached as user data to a scene-graph node: the object it shows and the data of the node above it. */
public interface NodeData3 extends EvalTarget {

    /** The object the node shows. */
    Object getData();

    /** The data of the enclosing node, or null at the top. */
    Object parent();
}
