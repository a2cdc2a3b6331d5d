package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/** A move button of the camera toolbar: a press moves the camera one step, and on every 50 ms while held. */
public class MoveButtonListener extends MouseAdapter {
    private final NavigationOverlay overlay;
    private final MoveDirection direction;
    private final Timer repeat;

    public MoveButtonListener(NavigationOverlay overlay, MoveDirection direction) {
        this.overlay = overlay;
        this.direction = direction;
        this.repeat = new Timer(50, e -> direction.applyTo(overlay.view));
        repeat.setInitialDelay(300);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        direction.applyTo(overlay.view);
        repeat.restart();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        repeat.stop();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        repeat.stop();
    }
}
