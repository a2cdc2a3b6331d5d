package unnamed;

import java.util.function.DoubleConsumer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * The Extra tab of the view settings: the main window's view animation timings. A change takes effect at once and
 * is staged for the user preferences; Apply (or the question when the tab is left) saves the staged changes.
 */
class ExtraPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /** Changes made so far, and how many of them were saved. */
    final Revision currentState = new Revision();
    final Revision savedState = new Revision();

    ExtraPanel(AppContext3 project) {
        super(new MigLayout("", "[][grow,fill]", "[][][][][]"));
        addSetting(0, "Delay", "delay", project.delay, v -> project.delay = v);
        addSetting(1, "Duration", "duration", project.duration, v -> project.duration = v);
        addSetting(2, "Smoothing", "smoothing", project.smoothing, v -> project.smoothing = v);
        addSetting(3, "Interval", "interval", project.interval, v -> project.interval = v);
        JButton apply = new JButton(Messages2.get("Apply"));
        apply.addActionListener(e -> {
            AppOptions.getInstance().applyStagedChanges();
            savedState.value = currentState.value;
        });
        add(apply, "cell 1 4,growx 0,alignx right");
        addComponentListener(new UnsavedChangesListener(this));
    }

    private void addSetting(int row, String label, String key, double value, DoubleConsumer target) {
        JSpinner spinner = new JSpinner(new SpinnerNumberModel(value, 0.0, 1000.0, 0.1));
        spinner.addChangeListener(e -> {
            double v = (Double) spinner.getValue();
            target.accept(v);
            AppOptions.getInstance().stage(key, String.valueOf(v));
            currentState.value++;
        });
        add(new JLabel(Messages2.get(label)), "cell 0 " + row);
        add(spinner, "cell 1 " + row);
    }

    /** A count of changes. */
    static final class Revision {
        private int value;

        int getValue() {
            return value;
        }
    }
}
