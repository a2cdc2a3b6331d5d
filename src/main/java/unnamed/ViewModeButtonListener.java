package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The view-mode button of the camera toolbar: looking straight down on or off. */
public class ViewModeButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;
    private final CameraView3D view;

    public ViewModeButtonListener(NavigationOverlay overlay, CameraView3D view) {
        this.overlay = overlay;
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        view.setTopDown(!view.isTopDown());
        overlay.updateState();
    }
}
