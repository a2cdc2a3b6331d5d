/*
 * On every show, recenters the startup dialog over its parent component and clears its handled
 * flag, so each showing starts out unhandled.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PanelShowListener extends ComponentAdapter {
    final StartupDialog owner;

    PanelShowListener(StartupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void componentShown(ComponentEvent e) {
        owner.setLocationRelativeTo(owner.parentComponent);
        owner.handled = false;
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }
}
