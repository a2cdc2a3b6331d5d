package unnamed;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The button of the collapsed camera toolbar: opens the toolbar again in its place. */
public class CollapsedButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;

    public CollapsedButtonListener(NavigationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        overlay.setCollapsed(false);
        Container parent = overlay.getParent();
        if (parent != null) {
            parent.revalidate();
            parent.repaint();
        }
    }
}
