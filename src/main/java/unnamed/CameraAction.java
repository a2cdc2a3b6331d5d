package unnamed;

/** What dragging the mouse over a 3D view does. */
public enum CameraAction {
    /** Moves and turns the camera. */
    CHANGE_CAMERA_POSITION
}
