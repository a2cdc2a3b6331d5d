package unnamed;

/** The size an image layer is written in; ORIG keeps the image's own size. */
public enum Resolution {
    ORIG(0, 0),
    PREVIEW(640, 360),
    HD(1920, 1080),
    UHD(3840, 2160);

    private final int width;
    private final int height;

    Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The width a depth map is scaled to (its height follows the proportions). */
    public int getScaleWidth() {
        return width;
    }
}
