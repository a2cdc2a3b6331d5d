package unnamed;

/**
 * Display quality of the views, lowest first. Each level names the image source its views show: VERY_LOW shows a
 * rendered depth image only, MEDIUM reduced depth maps, HIGH and above the original images. NONE puts no limit on
 * the quality.
 */
public enum Quality {
    VERY_LOW(SourceKind.Z),
    MEDIUM(SourceKind.DEPTH_MAP),
    HIGH(SourceKind.ORIG),
    UHD(SourceKind.ORIG),
    NONE(SourceKind.ORIG);

    private final SourceKind source;

    Quality(SourceKind source) {
        this.source = source;
    }

    /** The image source the views show at this quality. */
    public SourceKind getSourceKind() {
        return source;
    }

    public SourceKind getKind() {
        return source;
    }

    /** Whether this quality is the given one or above it. */
    public boolean isAtLeast(Quality other) {
        return compareTo(other) >= 0;
    }
}
