package unnamed;

/** What the coordinate dialog edits: a placed object (free, applied at once), or the transform of an import or export. */
public enum DialogMode {
    FREE, IMPORT, EXPORT
}
