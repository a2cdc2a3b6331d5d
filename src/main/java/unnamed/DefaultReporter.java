package unnamed;

/**
 * The report of a task that has no card: its messages go to the program's log, its progress to the console
 * ({@link TimingLogger}). {@link #INSTANCE} serves those that report without a task of their own.
 */
public class DefaultReporter extends TimingLogger {
    public static final DefaultReporter INSTANCE = new DefaultReporter();
}
