package unnamed;

import java.awt.event.InputEvent;
import java.util.List;

import keys.KeyBinding;
import keys.ModifierState;

/** Smoothed view moves: their key bindings, mode and offset. */
public final class Smoothing {
    private static final List<KeyBinding> BINDINGS = List.of(
            new KeyBinding("smoothMove", new Messages("Smooth move"), new ModifierState(InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK)));
    private static Mode2 mode = Mode2.MANUAL;
    private static double offset;

    private Smoothing() {
    }

    public static List<KeyBinding> getBindings() {
        return BINDINGS;
    }

    public static Messages getCategory() {
        return new Messages("Smoothing");
    }

    public static Mode2 getMode() {
        return mode;
    }

    public static void setMode(Mode2 mode) {
        Smoothing.mode = mode;
    }

    public static double getOffset() {
        return offset;
    }

    public static void setOffset(double offset) {
        Smoothing.offset = offset;
    }

    /** The smoothing stored: the offset when smoothing, else none. */
    public static double getValue() {
        return mode == Mode2.SMOOTH ? offset : 0;
    }

    public static double getLevel() {
        return Math.abs(offset);
    }
}
