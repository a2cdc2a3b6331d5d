package unnamed;

/** The pointer over the right button of the main view's divider (as over the left one, LeftDividerMouseListener). */
public class Camera extends LeftDividerMouseListener {
    public Camera(ToolBarPanel toolBar) {
        super(toolBar);
    }
}
