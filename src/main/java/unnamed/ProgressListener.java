package unnamed;

import java.util.function.BiConsumer;

/**
 * Where a running task reports its progress: a percentage (null: unchanged, negative: failed) with the step's text
 * (null: none), and the warnings and errors it meets (logged unless the listener shows them).
 */
@FunctionalInterface
public interface ProgressListener extends BiConsumer<Float, String> {

    default void showError(String message) {
        AppLog.log.error(message);
    }

    default void showWarning(String message) {
        AppLog.log.warn(message);
    }

    default void warn(String message) {
        showWarning(message);
    }

    /** A listener for a part of the task: its progress goes to the given consumer, its warnings and errors here. */
    default ProgressListener subListener(BiConsumer<Float, String> progress) {
        ProgressListener owner = this;
        return new ProgressListener() {
            @Override
            public void accept(Float percent, String text) {
                progress.accept(percent, text);
            }

            @Override
            public void showError(String message) {
                owner.showError(message);
            }

            @Override
            public void showWarning(String message) {
                owner.showWarning(message);
            }
        };
    }
}
