package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A key typed in the preferences' field of the log folder: the change is marked and the folders checked again. */
class LogKeyListener extends KeyAdapter {
    private final SettingsDialog3 dialog;

    LogKeyListener(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.dirty = true;
        dialog.logChanged = true;
        dialog.validateFields();
    }
}
