package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Checks the workspace dialog's project name again after each key typed in it. */
public class KeyHandler2 extends KeyAdapter {
    private final WorkspaceDialog dialog;

    public KeyHandler2(WorkspaceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        dialog.refreshValidity();
    }
}
