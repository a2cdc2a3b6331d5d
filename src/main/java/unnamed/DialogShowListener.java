/*
 * Recenters the dialog over its stored parent component each time the dialog becomes visible, so
 * its position follows the parent; hiding changes nothing.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DialogShowListener extends ComponentAdapter {
    final InfoDialog dialog;

    DialogShowListener(InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        dialog.setLocationRelativeTo(dialog.parentComponent);
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
}
