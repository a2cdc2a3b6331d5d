package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/** Runs tasks later on the Swing event thread. */
public final class Scheduler {
    private static final Map<Runnable, Timer> PENDING = new HashMap<>();
    private static final Map<Runnable, Long> DUE = new HashMap<>();

    private Scheduler() {
    }

    /**
     * Runs the task once, after delayNanos. A run of the same task that is still waiting is moved to the new time
     * (so a burst of requests runs it once, after the last), unless the two times lie within toleranceNanos.
     */
    public static synchronized void schedule(Runnable task, long delayNanos, long toleranceNanos) {
        long due = System.nanoTime() + delayNanos;
        Timer waiting = PENDING.get(task);
        if (waiting != null) {
            if (Math.abs(DUE.get(task) - due) <= toleranceNanos) {
                return;
            }
            waiting.stop();
        }
        Timer timer = new Timer((int) Math.max(0, delayNanos / 1_000_000L), e -> {
            synchronized (Scheduler.class) {
                PENDING.remove(task);
                DUE.remove(task);
            }
            task.run();
        });
        timer.setRepeats(false);
        PENDING.put(task, timer);
        DUE.put(task, due);
        timer.start();
    }

    /** Runs the task every periodMillis, from one period on. */
    public static void schedule(Runnable task, long periodMillis) {
        Timer timer = new Timer((int) periodMillis, e -> task.run());
        timer.start();
    }
}
