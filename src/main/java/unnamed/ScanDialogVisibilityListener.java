/*
 * When the scan dialog is shown and its options panel exists and is visible, reloads it and checks
 * for a path change while the owner's loading flag is raised.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ScanDialogVisibilityListener extends ComponentAdapter {
    final ScanDialog owner;

    ScanDialogVisibilityListener(ScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        if (owner.optionsPanel != null && owner.optionsPanel.isVisible()) {
            owner.loading = true;
            owner.reload();
            owner.checkPathChange();
            owner.loading = false;
        }
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
}
