package unnamed;

/** The interactive transform a view is in: none, moving or rotating the selection. */
public enum TransformMode {
    DEFAULT,
    TRANSLATE,
    ROTATE
}
