package unnamed;

/** The licence type the program runs with, set when the licence is loaded ({@link LicenseManager2#setLicenseType}). */
public final class LicenseTypeState {
    private static volatile EdfMode current = EdfMode.UNDEFINED;

    private LicenseTypeState() {
    }

    public static EdfMode current() {
        return current;
    }

    public static void setCurrent(EdfMode mode) {
        current = mode == null ? EdfMode.UNDEFINED : mode;
    }

    /** Whether the program runs with this licence type. */
    public static boolean check(EdfMode mode) {
        return current == mode;
    }

    /** Whether the program runs without a licence type, with the features of no edition. */
    public static boolean isLimited() {
        return current == EdfMode.UNDEFINED;
    }
}
