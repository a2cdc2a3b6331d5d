package unnamed;

/** Helpers of the point-cloud file readers: the obfuscator's branch checkpoint, bit widths and number fields. */
final class Trace {

    private static final int[] CHECKPOINT = new int[0];

    private Trace() {
    }

    /** The readers' branch guard: non-null, with which each branch does its own job and stops. */
    static int[] checkpoint() {
        return CHECKPOINT;
    }

    /** The bits an integer field from minimum to maximum takes (0 for a single value). */
    static int bitSize(long minimum, long maximum) {
        return 64 - Long.numberOfLeadingZeros(maximum - minimum);
    }

    /** The number a field's text holds (0 when empty); a text that is no number is reported under the field's name. */
    static Number lookup(String text, String name, boolean integer) {
        if (text == null || text.isBlank()) {
            return 0;
        }
        try {
            return integer ? (Number) Long.valueOf(text.trim()) : (Number) Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            AppLog.logger.warn("Not a number in " + name + ": " + text);
            return 0;
        }
    }
}
