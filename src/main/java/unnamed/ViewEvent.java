package unnamed;

/** What happened to a 3D view that its scene views hear of. */
public enum ViewEvent {
    /** The camera moved, turned or zoomed. */
    CAMERA_MOVED,
    /** A load of the scene is in the view. */
    LOADED
}
