package unnamed;

/**
 * The layers of a page or panorama image: the image itself, its processed variants, masks and tiles. A layer is
 * either original or processed, and kept in colour, grey or depth.
 */
public enum LayerKind {
    NONE(ColorMode.GRAY, false),
    IMAGE(ColorMode.COLOR, false),
    DEPTH(ColorMode.DEPTH, false),
    ORIGINAL(ColorMode.COLOR, false),
    PROCESSED(ColorMode.COLOR, true),
    PREVIEW(ColorMode.COLOR, false),
    OVERLAY(ColorMode.GRAY, false),
    OCCLUSION(ColorMode.COLOR, true),
    OUTLINES(ColorMode.GRAY, false),
    BLUR(ColorMode.COLOR, true),
    SHARPEN(ColorMode.COLOR, true),
    FRONT(ColorMode.COLOR, false),
    BACK(ColorMode.COLOR, false),
    LEFT(ColorMode.COLOR, false),
    RIGHT(ColorMode.COLOR, false),
    PAGE(ColorMode.COLOR, false),
    TILE(ColorMode.COLOR, false);

    private final ColorMode colorMode;
    private final boolean processed;

    LayerKind(ColorMode colorMode, boolean processed) {
        this.colorMode = colorMode;
        this.processed = processed;
    }

    /** The name of the layer's output for the image source: the layer's name, and the source's unless it is the original. */
    public String forSource(SourceKind source) {
        return name().toLowerCase() + (source == SourceKind.ORIG ? "" : "_" + source.name().toLowerCase());
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    /** The size the layer is written in: previews scaled down, the others as they are. */
    public Resolution getResolution() {
        return this == PREVIEW ? Resolution.PREVIEW : Resolution.ORIG;
    }

    /** Whether the layer is shown in colour or in grey (depth shows grey). */
    public ColorScheme getKind() {
        return colorMode == ColorMode.COLOR ? ColorScheme.COLOR : ColorScheme.GRAY;
    }

    /** Whether this is a processed layer (the page view's processed mode). */
    public boolean index() {
        return processed;
    }

    /** The layer shown when the processed mode is switched: PROCESSED for an original layer, ORIGINAL for a processed one. */
    public LayerKind next() {
        return processed ? ORIGINAL : PROCESSED;
    }

    /** The layer shown when colour is switched: NONE (grey) for a colour layer, IMAGE for NONE, else null. */
    public LayerKind previous() {
        if (this == NONE) {
            return IMAGE;
        }
        return colorMode == ColorMode.COLOR ? NONE : null;
    }
}
