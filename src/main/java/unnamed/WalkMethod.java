package unnamed;

/** The order in which a scene view's walk takes tiles into its point budget. */
public enum WalkMethod {
    /** Level by level, coarsest first; in a level the tiles nearest the view's centre first. */
    DEFAULT,
    /** Tile places nearest the view's centre first, with all their levels. */
    NEAREST_FIRST
}
