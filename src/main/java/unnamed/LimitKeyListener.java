package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A key typed in the preferences' field of the folder of the projects to cache: the change is marked and the folders checked again. */
class LimitKeyListener extends KeyAdapter {
    private final SettingsDialog3 dialog;

    LimitKeyListener(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.dirty = true;
        dialog.validateFields();
    }
}
