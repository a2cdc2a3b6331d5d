package unnamed;

import java.awt.event.InputEvent;
import java.util.List;

import keys.KeyBinding;
import keys.ModifierState;

/** Ramped moves of the view: their key bindings. */
public final class Ramp {
    private static final List<KeyBinding> BINDINGS = List.of(
            new KeyBinding("rampMove", new Messages("Ramp move"), new ModifierState(InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)));

    private Ramp() {
    }

    public static List<KeyBinding> getBindings() {
        return BINDINGS;
    }

    public static Messages getCategory() {
        return new Messages("Ramp");
    }
}
