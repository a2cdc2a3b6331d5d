/*
 * Gives Action's bookkeeping methods inert defaults, so a lambda only has to supply
 * actionPerformed.
 */
package unnamed;

import java.beans.PropertyChangeListener;

import javax.swing.Action;

@FunctionalInterface
interface DefaultAction extends Action {
    @Override
    default Object getValue(String s) { return null; }

    @Override
    default void putValue(String s, Object o) { }

    @Override
    default void setEnabled(boolean booleanvalue) { }

    /**
     * Always reports enabled, since setEnabled discards its argument and no listeners are kept.
     */
    @Override
    default boolean isEnabled() { return true; }

    @Override
    default void addPropertyChangeListener(PropertyChangeListener listener) { }

    @Override
    default void removePropertyChangeListener(PropertyChangeListener listener) { }
}
