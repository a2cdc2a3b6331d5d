package unnamed;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoundedRangeModel;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

/**
 * The frame of a long run: a progress window while it works, a view refreshed on the way, and at its end the run's
 * report shown in a {@link DetailsDialog} and saved to a timestamped log file. Its tasks run on the event thread.
 */
public class Host2 extends JFrame {

    /** Told when the run's report has been shown. */
    public interface Listener {
        void onFinished();
    }

    /** A view that shows the run's state. */
    public interface Refresher {
        void refresh();
    }

    /** The key/value lines of a run's report. */
    public static class Report {
        private final List<String> lines = new ArrayList<>();

        public synchronized void addEntry(String key, String text) {
            lines.add(key + ": " + text);
        }

        public synchronized String getText() {
            return String.join("\n", lines);
        }
    }

    /** The progress window of a run: a message over a progress bar. */
    public static class ProgressWindow extends JDialog {
        private final JLabel message = new JLabel(" ");
        private final JProgressBar bar = new JProgressBar(0, 100);

        ProgressWindow(JFrame owner, String title) {
            super(owner, title);
            message.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(message, BorderLayout.NORTH);
            getContentPane().add(bar, BorderLayout.CENTER);
            setSize(350, 100);
            setLocationRelativeTo(owner);
        }

        public BoundedRangeModel getProgressModel() {
            return bar.getModel();
        }

        public void showMessage(String text) {
            message.setText(text);
        }

        /** A busy window shows the wait cursor. */
        public void setBusy(boolean busy) {
            setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
        }
    }

    final ProgressWindow window;
    final AppContext context;
    final Report report = new Report();
    final Listener listener;
    final Refresher refresher;
    long startTime;
    volatile boolean windowFocused;

    public Host2(String title, AppContext context, Listener listener, Refresher refresher) {
        super(title);
        this.context = context;
        this.listener = listener;
        this.refresher = refresher;
        window = new ProgressWindow(this, title);
        addWindowFocusListener(new WindowFocusTracker(this));
    }

    /** Starts the run: notes its start time and shows the progress window. */
    public void start() {
        startTime = System.currentTimeMillis();
        EventQueue.invokeLater(new ShowWindowTask(this));
    }

    /** Sets the progress bar (0 to 100). */
    public void setProgress(int value) {
        EventQueue.invokeLater(new SetValueTask(this, value));
    }

    /** Adds a line to the report and refreshes the run's view. */
    public void log(String key, String text) {
        report.addEntry(key, text);
        if (refresher != null) {
            EventQueue.invokeLater(new OwnerRefreshTask(this));
        }
    }

    /** Ends the run: hides the progress window and shows and saves the report. */
    public void finish() {
        EventQueue.invokeLater(new ReportDialogTask(this));
    }
}
