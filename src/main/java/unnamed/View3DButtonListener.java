package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The 3D-view button of the camera toolbar: back to the view's own camera (the one it started with). */
public class View3DButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;

    public View3DButtonListener(NavigationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        overlay.view.resetView();
        overlay.updateState();
    }
}
