package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Moves the undecorated splash window with the mouse, from where the drag began. */
public class DragListener extends MouseMotionAdapter {
    private final SplashFrame frame;

    public DragListener(SplashFrame frame) {
        this.frame = frame;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (SplashFrame.dragOrigin == null) {
            return;
        }
        Point p = e.getLocationOnScreen();
        frame.setLocation(p.x - SplashFrame.dragOrigin.x, p.y - SplashFrame.dragOrigin.y);
    }
}
