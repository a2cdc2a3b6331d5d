package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Draws the record dialog again when it gets the focus back (the recorded view may have changed). */
public class FocusRefresher extends WindowAdapter {
    private final RecordDialog dialog;

    public FocusRefresher(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
        dialog.revalidate();
        dialog.repaint();
    }
}
