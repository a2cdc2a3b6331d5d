package unnamed;

/** How the cells' points are laid out in an index: FLAT, packed one after the other in one data file. */
public enum PageLayout {
    FLAT
}
