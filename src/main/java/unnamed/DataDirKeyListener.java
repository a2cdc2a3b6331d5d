package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** A key typed in the preferences' field of the data folder: the change is marked and the folders checked again. */
class DataDirKeyListener extends KeyAdapter {
    private final SettingsDialog3 dialog;

    DataDirKeyListener(SettingsDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.dirty = true;
        dialog.dirChanged = true;
        dialog.validateFields();
    }
}
