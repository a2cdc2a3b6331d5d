package unnamed;

/** Where a task shows its state outside the notification panel (a console, a splash screen): text and fraction done. */
public interface ProgressSink {

    void setText(String text);

    /** The fraction of the work done, 0 to 1. */
    void setFraction(double fraction);
}
