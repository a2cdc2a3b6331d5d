package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

/**
 * A progress bar with an optional message label and a cancel button that appears once a cancel action is set.
 * Added as listener to a SwingWorker, it follows the worker's "progress" and finishes when the worker is done.
 */
public class ProgressPanel extends JPanel implements PropertyChangeListener {
    private final JLabel label = new JLabel();
    private final JProgressBar bar = new JProgressBar(0, 100);
    private JButton cancelButton;
    private volatile boolean cancelled;
    private boolean running;

    public ProgressPanel() {
        this(true);
    }

    /** @param withLabel whether the message label is shown above the bar */
    public ProgressPanel(boolean withLabel) {
        setLayout(new MigLayout("insets 0, fillx", "[grow,fill][]", "[][]"));
        if (withLabel) {
            add(label, "span 2, wrap");
        }
        add(bar, "growx");
    }

    public JProgressBar getBar() {
        return bar;
    }

    public JProgressBar getProgressBar() {
        return bar;
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setValue(int value) {
        bar.setIndeterminate(false);
        bar.setValue(Math.max(bar.getMinimum(), Math.min(bar.getMaximum(), value)));
    }

    public void setValue(float percent) {
        setValue(Math.round(percent));
    }

    public void setProgress(Float percent) {
        if (percent != null) {
            setValue(percent.floatValue());
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        bar.setIndeterminate(indeterminate);
    }

    /** Greys the panel out when inactive. */
    public void setActive(boolean active) {
        label.setEnabled(active);
        bar.setEnabled(active);
    }

    /** Active and turning without a known end, or idle. */
    public void setBusy(boolean busy) {
        setActive(busy);
        bar.setIndeterminate(busy);
    }

    /** While running the cancel button can be pressed; a new run clears an earlier cancel request. */
    public void setRunning(boolean running) {
        this.running = running;
        if (running) {
            cancelled = false;
        } else {
            bar.setIndeterminate(false);
        }
        if (cancelButton != null) {
            cancelButton.setEnabled(running);
        }
    }

    /** Shows a cancel button that requests cancellation and runs the action. */
    public void setCancelAction(Action action) {
        if (cancelButton == null) {
            cancelButton = new JButton();
            add(cancelButton);
        }
        cancelButton.setAction(action);
        if (cancelButton.getText() == null || cancelButton.getText().isEmpty()) {
            cancelButton.setText(Messages.get("Cancel"));
        }
        cancelButton.addActionListener(e -> cancelled = true);
        cancelButton.setEnabled(running);
        revalidate();
    }

    /**
     * @param running whether the task runs (cancel button usable)
     * @param cancellable whether the cancel button is shown
     * @param showText whether the percentage is painted on the bar
     */
    public void configure(boolean running, boolean cancellable, boolean showText, String message, int value) {
        setRunning(running);
        if (cancelButton != null) {
            cancelButton.setVisible(cancellable);
        }
        bar.setStringPainted(showText);
        setLabel(message);
        setActive(true);
        setValue(value);
    }

    /** The task is done: the bar is full and nothing runs any more. */
    public void finish() {
        setRunning(false);
        bar.setValue(bar.getMaximum());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        Runnable update = null;
        if ("progress".equals(evt.getPropertyName())) {
            int value = (Integer) evt.getNewValue();
            update = () -> setValue(value);
        } else if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE) {
            update = this::finish;
        } else if ("state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.STARTED) {
            update = () -> setRunning(true);
        }
        if (update != null) {
            if (SwingUtilities.isEventDispatchThread()) {
                update.run();
            } else {
                SwingUtilities.invokeLater(update);
            }
        }
    }

    /** Starts a run on the panel, if there is one, with the message. */
    public static void start(ProgressPanel panel, String message) {
        if (panel != null) {
            panel.configure(true, true, true, message, 0);
        }
    }

    public static void setMessage(ProgressPanel panel, String message) {
        if (panel != null) {
            panel.setLabel(message);
        }
    }

    public static boolean isCancelled(ProgressPanel panel) {
        return panel != null && panel.cancelled;
    }

    public static void finish(ProgressPanel panel) {
        if (panel != null) {
            panel.finish();
        }
    }

    /** Ends the run on the panel, if there is one, and clears its message. */
    public static void close(ProgressPanel panel) {
        if (panel != null) {
            panel.finish();
            panel.setLabel("");
        }
    }
}
