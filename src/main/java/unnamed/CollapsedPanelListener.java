package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on the frame of the collapsed camera toolbar opens the toolbar again. */
public class CollapsedPanelListener extends MouseAdapter {
    private final NavigationOverlay overlay;

    public CollapsedPanelListener(NavigationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        overlay.setCollapsed(false);
    }
}
