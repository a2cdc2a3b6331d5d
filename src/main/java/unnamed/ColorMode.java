package unnamed;

/** How the pixels of an image layer are kept: colour, grey levels or depth values. */
public enum ColorMode {
    COLOR,
    GRAY,
    DEPTH
}
