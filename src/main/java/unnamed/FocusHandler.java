package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

/** Runs its owner's handling when a component or window gains or loses the focus. */
public class FocusHandler implements FocusListener, WindowFocusListener {
    private final Runnable onGained;
    private final Runnable onLost;

    public FocusHandler(Runnable onGained, Runnable onLost) {
        this.onGained = onGained;
        this.onLost = onLost;
    }

    /** Selects the licence key field's text when it gets the focus, so typing replaces it. */
    public FocusHandler(ServerConnectDialog owner) {
        this(() -> owner.keyInput.selectAll(), () -> { });
    }

    /** The explorer takes the arrow keys while its window has the focus. */
    public FocusHandler(MainController owner) {
        this(() -> owner.active = true, () -> owner.active = false);
    }

    @Override
    public void focusGained(FocusEvent e) {
        onGained.run();
    }

    @Override
    public void focusLost(FocusEvent e) {
        onLost.run();
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        onGained.run();
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
        onLost.run();
    }
}
