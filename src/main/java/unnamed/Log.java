package unnamed;

import org.apache.logging.log4j.simple.SimpleLogger;

/** Second name of the program's log: the same logger and exception texts as {@link AppLog}. */
public final class Log {
    public static final SimpleLogger logger = AppLog.logger;
    public static final SimpleLogger LOGGER = AppLog.logger;

    private Log() {
    }

    public static String stackTrace(Throwable t) {
        return AppLog.stackTrace(t);
    }

    public static String getStackTrace(Throwable t) {
        return AppLog.stackTrace(t);
    }

    public static String describe(Throwable t) {
        return AppLog.stackTrace(t);
    }

    public static String trace(Throwable t) {
        return AppLog.stackTrace(t);
    }
}
