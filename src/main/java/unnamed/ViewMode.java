package unnamed;

/** How a map view places its content: AUTOMATIC fits the map into the view. */
public enum ViewMode {
    AUTOMATIC
}
