package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the offline activation dialog by its window button cancels it. */
public class WindowCloser2 extends WindowAdapter {
    private final ServerConnectDialog owner;

    public WindowCloser2(ServerConnectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        owner.cancel();
    }
}
