package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the preferences' window asks, as Cancel does, whether changes are saved. */
class SettingsWindowListener extends WindowAdapter {
    private final SettingsDialog3 dialog;

    SettingsWindowListener(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        dialog.requestClose();
    }
}
