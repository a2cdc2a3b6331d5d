package unnamed;

/** In which coordinates an object keeps its position: the project's local frame or the world. */
public enum CoordinateSpace {
    LOCAL, WORLD
}
