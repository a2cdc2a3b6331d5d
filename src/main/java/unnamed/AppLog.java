package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Properties;

import org.apache.commons.io.output.TeeOutputStream;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.message.ParameterizedMessageFactory;
import org.apache.logging.log4j.simple.SimpleLogger;
import org.apache.logging.log4j.util.PropertiesUtil;

/** The program's log: one log4j logger (to stderr, and to a log file once opened) under several names, and helpers that turn exceptions and times into log text. */
public final class AppLog {
    public static final SimpleLogger logger = new SimpleLogger("App", Level.INFO, false, false, true, false,
            "yyyy-MM-dd HH:mm:ss.SSS", ParameterizedMessageFactory.INSTANCE, new PropertiesUtil(new Properties()), System.err);
    public static final SimpleLogger LOG = logger;
    public static final SimpleLogger LOGGER = logger;
    public static final SimpleLogger log = logger;
    public static final SimpleLogger reporter = logger;
    public static final SimpleLogger r = logger;

    /** Level of the stack lines that ResourceLocator reports. */
    public static final Level STACK_LEVEL = Level.DEBUG;

    /** Folder of the open log file, null until one is opened. */
    public static File logLocation;

    /** Program start time in ms, reset by MainApplication after each start phase. */
    public static long startTime = System.currentTimeMillis();

    private static PrintStream fileStream;

    private AppLog() {
    }

    /** Sends the log to the given file too (replacing one opened before) at the given level; returns the file. */
    public static synchronized Path open(Path file, Level level) throws IOException {
        Path abs = file.toAbsolutePath();
        Files.createDirectories(abs.getParent());
        PrintStream previous = fileStream;
        fileStream = new PrintStream(Files.newOutputStream(abs), true, StandardCharsets.UTF_8);
        logger.setStream(new PrintStream(new TeeOutputStream(System.err, fileStream), true, StandardCharsets.UTF_8));
        logger.setLevel(level);
        logLocation = abs.getParent().toFile();
        if (previous != null) {
            previous.close();
        }
        return abs;
    }

    /** Logs to the given file at DEBUG level (for the author's tools' main methods). */
    public static void init(String logFile) {
        try {
            open(Paths.get(logFile), Level.DEBUG);
        } catch (IOException e) {
            logger.error(stackTrace(e));
        }
    }

    public static void configure(String logFile) {
        init(logFile);
    }

    /** The newest log files (*.log) in the folder, newest first, at most max of them. */
    public static File[] listFiles(File dir, int max) {
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".log"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return Arrays.copyOf(files, Math.min(max, files.length));
    }

    public static void log(String message) {
        logger.info(message);
    }

    public static void trace(String message) {
        logger.trace(message);
    }

    /** The throwable with its full stack trace, as text. */
    public static String stackTrace(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public static String stackTraceOf(Throwable t) {
        return stackTrace(t);
    }

    public static String getStackTrace(Throwable t) {
        return stackTrace(t);
    }

    public static String describe(Throwable t) {
        return stackTrace(t);
    }

    public static String describe(Throwable t, String message) {
        return message + System.lineSeparator() + stackTrace(t);
    }

    public static String format(Throwable t) {
        return stackTrace(t);
    }

    public static String formatException(Throwable t) {
        return stackTrace(t);
    }

    public static String formatThrowable(Throwable t) {
        return stackTrace(t);
    }

    public static String toText(Throwable t) {
        return stackTrace(t);
    }

    public static String trace(Throwable t) {
        return stackTrace(t);
    }

    /** Current time in ms, the start value for elapsedSeconds and logElapsed. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return currentTime();
    }

    public static long startTimer() {
        return currentTime();
    }

    public static double toSeconds(long millis) {
        return millis / 1000.0;
    }

    public static double elapsedSeconds(long startMillis) {
        return toSeconds(currentTime() - startMillis);
    }

    /** A duration in ms as text, e.g. "1.234 s". */
    public static String formatDuration(long millis) {
        return String.format("%.3f s", toSeconds(millis));
    }

    /** Logs the message with the time passed since startMillis. */
    public static void logElapsed(String message, long startMillis) {
        logger.info(message + " " + formatDuration(currentTime() - startMillis));
    }

    public static void logTime(String message, long startMillis) {
        logElapsed(message, startMillis);
    }
}
