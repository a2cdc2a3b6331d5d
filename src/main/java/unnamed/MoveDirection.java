package unnamed;

/** A step of the camera by a navigation button: right, up and forward in the camera's own directions. */
public enum MoveDirection {
    MOVE_RIGHT(1, 0, 0),
    MOVE_LEFT(-1, 0, 0),
    MOVE_UP(0, 1, 0),
    MOVE_DOWN(0, -1, 0),
    MOVE_FORWARD(0, 0, 1),
    MOVE_BACKWARD(0, 0, -1);

    private final int right;
    private final int up;
    private final int ahead;

    MoveDirection(int right, int up, int ahead) {
        this.right = right;
        this.up = up;
        this.ahead = ahead;
    }

    /** Moves the camera of the view one step this way (views without a 3D camera do not move). */
    public void applyTo(FlagUtil view) {
        Canvas2 canvas = view.getCanvas();
        if (canvas != null) {
            canvas.step(right, up, ahead);
        }
    }
}
