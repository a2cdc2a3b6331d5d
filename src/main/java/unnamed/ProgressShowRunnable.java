package unnamed;

/** The browse window's task runs: its progress bar shows. */
public class ProgressShowRunnable implements Runnable {
    private final BrowserFrame frame;

    public ProgressShowRunnable(BrowserFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.notifier.setRunning(true);
    }
}
