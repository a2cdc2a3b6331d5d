package unnamed;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The minimise button of the camera toolbar: once collapsed, the view lays out again around the small button. */
public class MinimizeButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;

    public MinimizeButtonListener(NavigationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        Container parent = overlay.getParent();
        if (overlay.isCollapsed() && parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }
}
