/*
 * Property-change listener holding one ScanDialog as owner; its handler does nothing with any
 * event it receives.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ScanDialogPropertyListener implements PropertyChangeListener {

    final ScanDialog owner;

    ScanDialogPropertyListener(ScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
