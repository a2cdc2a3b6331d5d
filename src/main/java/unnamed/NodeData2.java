package unnamed;

/** How a view draws the camera markers of other views: the width of the camera's field-of-view fan, -1 for the default. */
public class NodeData2 {
    private final float width;

    public NodeData2(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
