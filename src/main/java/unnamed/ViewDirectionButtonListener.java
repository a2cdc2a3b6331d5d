package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A standard-view button of the camera toolbar: the camera looks along its direction at its target. */
public class ViewDirectionButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;
    private final ViewDirection direction;

    public ViewDirectionButtonListener(NavigationOverlay overlay, ViewDirection direction) {
        this.overlay = overlay;
        this.direction = direction;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        overlay.view.setViewDirection(direction.getDirection());
        overlay.updateState();
    }
}
