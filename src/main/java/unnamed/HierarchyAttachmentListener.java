/*
 * Ties a ValueControl's registrations to whether its component sits in a displayed hierarchy. When
 * an ancestor is added, it refreshes the state and then registers with the handler for both the
 * model and Handle.DEFAULT, with the project registry and for mouse events. Removal undoes those
 * same registrations. Each observer update hands its argument to refreshState as a ValueState.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.util.Observable;
import java.util.Observer;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

final class HierarchyAttachmentListener extends ComponentAdapter implements AncestorListener, Observer {
    final ValueControl owner;

    HierarchyAttachmentListener(ValueControl owner) {
        this.owner = owner;
    }

    @Override
    public void ancestorAdded(final AncestorEvent e) {
        // Refreshes once with a null state before any registration, so the control is brought up
        // to date without waiting for an update.
        owner.refreshState((ValueState) null);
        owner.getHandler().addObserver(owner.getModel(), this);
        owner.getHandler().addObserver(Handle.DEFAULT, this);
        ProjectRegistry.getInstance().addListener(owner.observer);
        owner.getComponent().addMouseListener(owner.mouseListener);
    }

    @Override
    public void ancestorMoved(final AncestorEvent e) {
    }

    @Override
    public void ancestorRemoved(final AncestorEvent e) {
        owner.getHandler().removeObserver(owner.getModel(), this);
        owner.getHandler().removeObserver(Handle.DEFAULT, this);
        ProjectRegistry.getInstance().removeListener(owner.observer);
        owner.getComponent().removeMouseListener(owner.mouseListener);
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // A non-null argument that is not a ValueState makes this cast throw ClassCastException.
        owner.refreshState((ValueState) arg);
    }
}
