package unnamed;

/**
 * The image sources a view can show: the original images, their depth images, reduced depth maps, or a rendered depth
 * (Z) image. Each but the original has the size of its images (a 2:1 panorama: 8K, 4K and 2K wide), which the
 * formats of an imported panorama follow.
 */
public enum SourceKind {
    ORIG(0, 0),
    DEPTH(8192, 4096),
    DEPTH_MAP(4096, 2048),
    Z(2048, 1024);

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

    /** The largest kind whose images are not higher than the height; ORIG for an image lower than all. */
    public static SourceKind fromHeight(int height) {
        for (SourceKind kind : values()) {
            if (kind != ORIG && kind.height <= height) {
                return kind;
            }
        }
        return ORIG;
    }
}
