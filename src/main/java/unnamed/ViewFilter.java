package unnamed;

/** How a view's isolation treats a selection. */
public enum ViewFilter {
    /** Only the selected items stay in view. */
    ISOLATE
}
