package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Fills a dialog with its current data each time it is shown. */
public class DialogComponentListener extends ComponentAdapter {
    private final Runnable onShow;

    public DialogComponentListener(LicenseDialog dialog) {
        this.onShow = dialog::refresh;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        onShow.run();
    }
}
