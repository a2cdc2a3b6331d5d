package unnamed;

/** What a file dialog picks: one file, or several at once. */
public enum FileSystemContext {
    OPEN_ONE,
    OPEN_MULTIPLE
}
