package unnamed;

/** How the points of a scan are indexed. */
public enum IndexType {
    SPATIALINDEX,
    LOCATORS
}
