package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Sets the step of the layer nudge panel's spinner from where the caret stands in its text, after each key. */
class SpinnerKeyListener extends KeyAdapter {
    private final MoveControlPanel owner;

    SpinnerKeyListener(MoveControlPanel owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        owner.updateStep();
    }
}
