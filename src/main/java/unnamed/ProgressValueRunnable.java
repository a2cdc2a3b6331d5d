package unnamed;

/** The browse window's task advanced: its progress bar shows the percentage. */
public class ProgressValueRunnable implements Runnable {
    private final BrowserFrame frame;
    private final int value;

    public ProgressValueRunnable(BrowserFrame frame, int value) {
        this.frame = frame;
        this.value = value;
    }

    @Override
    public void run() {
        frame.notifier.setValue(value);
    }
}
