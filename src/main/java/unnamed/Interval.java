package unnamed;

import java.awt.event.InputEvent;
import java.util.List;

import keys.KeyBinding;
import keys.ModifierState;

/** Interval moves of the view: their key bindings and the step change; a negative delta turns the ramp off. */
public final class Interval {
    private static final List<KeyBinding> BINDINGS = List.of(
            new KeyBinding("intervalMove", new Messages("Interval move"), new ModifierState(InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)));
    private static int delta;

    private Interval() {
    }

    public static List<KeyBinding> getBindings() {
        return BINDINGS;
    }

    public static Messages getCategory() {
        return new Messages("Interval");
    }

    public static int getDelta() {
        return delta;
    }

    public static void setDelta(int delta) {
        Interval.delta = delta;
    }

    public static double getValue() {
        return delta;
    }
}
