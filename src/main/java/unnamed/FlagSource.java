package unnamed;

/**
 * The obfuscator's flow guard read by DiagnosticReport: a non-null value, with which the report logs the
 * "no project" line only when there is no project.
 */
final class FlagSource {
    private static final int[] flags = new int[0];

    private FlagSource() {
    }

    static int[] getFlags() {
        return flags;
    }
}
