package unnamed;

/** The order in which the cells of an index's octree are visited: level by level. */
public enum TraversalOrder {
    BREADTH_FIRST
}
