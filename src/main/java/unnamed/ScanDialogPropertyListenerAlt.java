/*
 * Property-change listener that keeps its ScanDialog in owner; propertyChange returns at once and
 * never reads the event.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ScanDialogPropertyListenerAlt implements PropertyChangeListener {

    final ScanDialog owner;

    ScanDialogPropertyListenerAlt(ScanDialog owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
    }
}
