package unnamed;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The run's times: when the program started and the last time mark a step set, with the memory at that mark. */
public final class Clock {
    private static volatile long endTime;

    private Clock() {
    }

    /** When the program (its Java machine) started, in milliseconds since 1970. */
    public static long getStartTime() {
        return ManagementFactory.getRuntimeMXBean().getStartTime();
    }

    /** The time of the last mark, or now when no step set one. */
    public static long getEndTime() {
        return endTime != 0 ? endTime : System.currentTimeMillis();
    }

    /** Sets a time mark; with {@code log} the time since the start and the memory in use go to the debug log. */
    public static void mark(boolean log) {
        endTime = System.currentTimeMillis();
        if (log) {
            Runtime runtime = Runtime.getRuntime();
            AppLog.logger.debug("Mark at " + AppLog.formatDuration(endTime - getStartTime()) + ", memory used "
                    + (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024) + " MB");
        }
    }

    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
