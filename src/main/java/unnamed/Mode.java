package unnamed;

/** How a view or a collection is driven: by the program (automatic), by the user (manual), per level, for an import; a group of scan campaigns by point cloud or autoload. */
public enum Mode implements Presenter {
    AUTOMATIC, MANUAL, LEVEL, IMPORT, POINT_CLOUD, AUTOLOAD
}
