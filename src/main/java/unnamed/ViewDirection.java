package unnamed;

/** The standard views of the camera toolbar, named by the side of the scene seen: front, right side, top. */
public enum ViewDirection {
    FRONT(Direction.FRONT),
    RIGHT(Direction.LEFT),
    UP(Direction.DOWN);

    private final Direction direction;

    ViewDirection(Direction direction) {
        this.direction = direction;
    }

    /** The direction the camera looks along to see that side. */
    public Direction getDirection() {
        return direction;
    }
}
