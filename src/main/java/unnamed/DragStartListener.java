package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Keeps where a drag of the undecorated splash window began (see {@link DragListener}). */
public class DragStartListener extends MouseAdapter {
    private final SplashFrame frame;

    public DragStartListener(SplashFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        SplashFrame.dragOrigin = e.getPoint();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        SplashFrame.dragOrigin = null;
    }
}
