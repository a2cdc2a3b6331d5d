package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The orthographic button of the camera toolbar: switches the view between perspective and orthographic. */
public class ProjectionButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;

    public ProjectionButtonListener(NavigationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        FlagUtil view = overlay.view;
        ProjectionType projection = view.getProjection() == ProjectionType.ORTHOGRAPHIC
                ? ProjectionType.PERSPECTIVE : ProjectionType.ORTHOGRAPHIC;
        view.setProjection(projection);
        overlay.setProjection(projection);
    }
}
