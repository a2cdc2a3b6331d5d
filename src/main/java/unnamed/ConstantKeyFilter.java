/*
 * A key filter that answers every key event with the same fixed result.
 */
package unnamed;

import java.awt.event.KeyEvent;

class ConstantKeyFilter implements KeyFilter {
    private final boolean value;

    ConstantKeyFilter(boolean value) {
        this.value = value;
    }

    @Override
    public boolean matches(KeyEvent keyEvent) {
        return value;
    }
}
