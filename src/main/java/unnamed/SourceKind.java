package unnamed;

/** The image sources a view can show: the original images, their depth images, reduced depth maps, or a rendered depth (Z) image. */
public enum SourceKind {
    ORIG,
    DEPTH,
    DEPTH_MAP,
    Z
}
