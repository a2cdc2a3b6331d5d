package unnamed;

/** Resolution class of an element's image. */
public enum DisplayResolution {
    HD, UHD
}
