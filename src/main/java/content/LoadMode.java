package content;

/** When a layer's image is read: at once, or when first asked for. */
public enum LoadMode {
    PRELOAD,
    LAZY
}
