package unnamed;

/** Names of output forms and units. */
public final class Charsets {
    /** Whether imperial lengths use the alternate unit names. */
    public static boolean alternateUnits;

    private Charsets() {
    }

    /**
     * The report type a (trimmed, lower-case) prefix names: a type's name or extension, or a file name ending in
     * that extension; anything else is a binary stream.
     */
    public static ReportType forPrefix(String prefix) {
        for (ReportType type : ReportType.values()) {
            String extension = type.getExtension();
            if (prefix.equals(type.name().toLowerCase()) || prefix.equals(extension) || prefix.endsWith("." + extension)) {
                return type;
            }
        }
        return ReportType.BINARY;
    }
}
