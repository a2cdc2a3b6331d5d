package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Lays the main window's content out again when the window is resized. */
public class CommandFrameComponentListener extends ComponentAdapter {
    private final CommandFrame frame;
    private final AppContext3 handler;

    public CommandFrameComponentListener(CommandFrame frame, AppContext3 handler) {
        this.frame = frame;
        this.handler = handler;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (frame.isShowing()) {
            handler.refreshLayout();
        }
    }
}
