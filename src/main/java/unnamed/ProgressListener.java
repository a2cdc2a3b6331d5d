package unnamed;

/** Takes the progress of a task: a percentage (null: unchanged, negative: failed) with a message (null: none), and its warnings. */
@FunctionalInterface
public interface ProgressListener {
    void accept(Float progress, String message);

    default void warn(String message) {
        AppLog.log.warn(message);
    }

    /** A listener for a step of the task: its progress goes through {@code step}, its warnings to this listener. */
    default ProgressListener subListener(ProgressListener step) {
        ProgressListener parent = this;
        return new ProgressListener() {
            @Override
            public void accept(Float progress, String message) {
                step.accept(progress, message);
            }

            @Override
            public void warn(String message) {
                parent.warn(message);
            }
        };
    }
}
