package unnamed;

/** Where a notification card is shown: in the list of the notification popup, as a hover card, or not at all. */
public enum DisplayMode {
    LIST(320),
    HOVER(320),
    HIDE(0);

    private final int width;

    DisplayMode(int width) {
        this.width = width;
    }

    /** The width a card has in this mode, in pixels. */
    public int getWidth() {
        return width;
    }
}
