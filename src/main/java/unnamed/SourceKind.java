package unnamed;

/**
 * The image sources a view can show: the original images, their depth images, reduced depth maps, or a rendered depth
 * (Z) image; each with the largest size it is made in.
 */
public enum SourceKind {
    ORIG(8192, 4096),
    DEPTH(4096, 2048),
    DEPTH_MAP(2048, 1024),
    Z(1024, 512);

    private final int width;
    private final int height;

    SourceKind(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
