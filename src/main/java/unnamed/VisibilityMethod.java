package unnamed;

/** How a scene view's walk decides that a tile is in sight of the camera. */
public enum VisibilityMethod {
    /** Its bounding box (grown by the inflation) meets the view's frustum. */
    BOUNDING_BOX_INTERSECTS_FRUSTUM,
    /** The centre of its bounding box is in the frustum. */
    CENTER_IN_FRUSTUM,
    /** Every tile counts as in sight. */
    ALWAYS
}
