package unnamed;

/** The browse window's task ended: its progress bar is done. */
public class ProgressDoneRunnable implements Runnable {
    private final BrowserFrame frame;

    public ProgressDoneRunnable(BrowserFrame frame) {
        this.frame = frame;
    }

    @Override
    public void run() {
        frame.notifier.finish();
    }
}
