package unnamed;

/**
 * The licence type (edition) of the program: the licence's product edition names it, and the licence cache file
 * keeps its code in the header line that {@link LicenseManager2#wrapWithMarkers} writes.
 */
public enum EdfMode {
    UNDEFINED("Undefined"),
    DISCOVERPLUS("Discover+"),
    STANDARD("Standard"),
    EXPERT("Expert"),
    DISTRIB("Distributor"),
    EDFSTANDARD("EDF standard"),
    EDFAVANCEE("EDF advanced");

    private final String label;

    EdfMode(String label) {
        this.label = label;
    }

    /** The code written in licence cache headers and given as product edition in licences. */
    public String getCode() {
        return name();
    }

    public String getLabel() {
        return label;
    }

    /** The name shown for the edition (its label). */
    public String getName() {
        return label;
    }

    /** The number of the type, as export headers give it. */
    public int getValue() {
        return ordinal();
    }

    /** Whether the type is one of the EDF editions, which come with a local licence file. */
    public static boolean isEdf(EdfMode mode) {
        return mode == EDFSTANDARD || mode == EDFAVANCEE;
    }

    /** The type whose header line the text starts with; {@link #UNDEFINED} when none. */
    public static EdfMode fromHeader(String text) {
        for (EdfMode mode : values()) {
            if (text.startsWith(LicenseManager2.wrapWithMarkers(mode.getCode()))) {
                return mode;
            }
        }
        return UNDEFINED;
    }
}
