package unnamed;

/** What the view's grid shows; the two site-local-area modes need a catalog licence. */
public enum GridMode {
    DEFAULT(1),
    HIDDEN(2),
    DISPLAY_ATTACHED_SITE_LOCAL_AREAS(3),
    DISPLAY_NEAREST_SITE_LOCAL_AREAS(4);

    private final int index;

    GridMode(int index) {
        this.index = index;
    }

    /** Position of the mode's button in the settings dialog, from 1. */
    public int getIndex() {
        return index;
    }
}
