package unnamed;

/** Where a resource is read from: inside the program's own package (class path), or a plain file path. */
public enum ResourceKind {
    APP_PACKAGE,
    GENERIC
}
