package unnamed;

import java.util.Locale;

/** Number and duration formatting of the schedule windows. */
public final class AppUtil {
    private AppUtil() {
    }

    /** A duration in milliseconds as [d ]h:mm:ss.SSS, with a minus sign when negative. */
    public static String formatDuration(long millis) {
        String sign = millis < 0 ? "-" : "";
        long m = Math.abs(millis);
        long days = m / 86_400_000L;
        m %= 86_400_000L;
        String time = String.format(Locale.ROOT, "%d:%02d:%02d.%03d", m / 3_600_000L, m / 60_000L % 60,
                m / 1000L % 60, m % 1000L);
        return sign + (days > 0 ? days + "d " : "") + time;
    }

    /** Adds a point row (label, name field, x/y/z/heading fields) to the panel at {@code row} (p8a). */
    public static PointRow addPointRow(javax.swing.JPanel panel, String label, String tip, Geometry.Transform transform,
            java.util.concurrent.atomic.AtomicInteger row) {
        return new PointRow(panel, label, tip, transform, row);
    }

    /** The scene object as a document (a model in the scene), or null if it is none. */
    public static Document3 toDocument(Collection2 item) {
        return item instanceof Document3 d ? d : null;
    }

    /** The value rounded to three decimals. */
    public static double roundToThousandths(double value) {
        return Math.round(value * 1000.0) / 1000.0;
    }

    /** The value with three decimals, as the coordinate fields show it. */
    public static String format(double value) {
        return String.format(Locale.ROOT, "%.3f", value);
    }

    /** The largest unit in which the duration (ms) is at least one; milliseconds for less than a second. */
    public static DurationUnit largestUnit(long millis) {
        DurationUnit[] units = DurationUnit.values();
        for (int i = units.length - 1; i > 0; i--) {
            if (Math.abs(millis) >= DurationUnit.convert(1, units[i])) {
                return units[i];
            }
        }
        return DurationUnit.MILLISECONDS;
    }

    /** The unit a duration (ms) is shown in: the largest that fits. */
    public static DurationUnit unitFor(long millis) {
        return largestUnit(millis);
    }
}
