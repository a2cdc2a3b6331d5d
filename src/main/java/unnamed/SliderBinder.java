package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

/** Shows a slider's value, formatted, as its tool tip, and keeps it current while the slider moves. */
public final class SliderBinder {
    private SliderBinder() {
    }

    /** Shows the plain number. */
    public static void bind(JSlider slider) {
        bind(slider, String::valueOf);
    }

    /** Shows the value as the formatter gives it (a text, or an object whose toString is shown). */
    public static void bind(JSlider slider, Function<Integer, ?> formatter) {
        Runnable update = () -> slider.setToolTipText(String.valueOf(formatter.apply(slider.getValue())));
        update.run();
        slider.addChangeListener(e -> update.run());
    }

    public static void setLabelFormatter(JSlider slider, Function<Integer, ?> formatter) {
        bind(slider, formatter);
    }
}
