/*
 * Tests whether a key event matches; by default it reports acceptance and handles no UiEvent.
 */
package unnamed;

import java.awt.event.KeyEvent;

public interface KeyFilter {

    boolean matches(KeyEvent keyEvent);

    /**
     * Yields a filter that answers accept for any event.
     */
    static KeyFilter constant(boolean accept) {
        return new ConstantKeyFilter(accept);
    }

    default boolean acceptsByDefault() {
        return true;
    }

    default boolean handles(UiEvent event) {
        return false;
    }
}
