package unnamed;

/** How a view or a collection is driven: by the program (automatic), by the user (manual), per level, or for an import. */
public enum Mode implements Presenter {
    AUTOMATIC, MANUAL, LEVEL, IMPORT
}
