package unnamed;

/** The banner line that opens a text report: a prefix, then the parts joined by a separator and a closing mark. */
public class Banner {

    /** "=== title - date ===". */
    public static final Banner DEFAULT = new Banner("=== ", " - ", " ===");

    private final String prefix;
    private final String separator;
    private final String suffix;

    private Banner(String prefix, String separator, String suffix) {
        this.prefix = prefix;
        this.separator = separator;
        this.suffix = suffix;
    }

    public String prefix() {
        return prefix;
    }

    /** The parts joined by the separator, with the closing mark (the prefix comes before, from {@link #prefix()}). */
    public String line(String... parts) {
        return String.join(separator, parts) + suffix;
    }
}
