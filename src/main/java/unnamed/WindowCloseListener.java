package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Fills the feature matrix window when it opens and hides it when the user closes it. */
public class WindowCloseListener extends WindowAdapter {
    private final ExportWindow window;

    public WindowCloseListener(ExportWindow window) {
        this.window = window;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        window.refreshTable();
    }

    @Override
    public void windowClosing(WindowEvent e) {
        window.hideWindow();
    }
}
