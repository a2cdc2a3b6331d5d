package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A key typed in the preferences' field of the cache folder of the shared library: the change is marked and the folders checked again. */
class CacheDirKeyListener extends KeyAdapter {
    private final SettingsDialog3 dialog;

    CacheDirKeyListener(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.dirty = true;
        dialog.validateFields();
    }
}
