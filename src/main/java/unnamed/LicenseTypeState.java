package unnamed;

/** The licence type the program runs with, set when the licence is loaded ({@link LicenseManager2#setLicenseType}). */
public final class LicenseTypeState {
    private static volatile EdfMode current = EdfMode.UNDEFINED;
    /** The licence type put in force (by the licence, or for the editions' feature matrix); null before one is. */
    private static volatile EdfMode inForce;

    private LicenseTypeState() {
    }

    public static EdfMode current() {
        return current;
    }

    public static void setCurrent(EdfMode mode) {
        current = mode == null ? EdfMode.UNDEFINED : mode;
        inForce = mode;
    }

    /** Puts the licence type in force, as the licence does, for the feature flags to give its features; whether it was. */
    public static boolean check(EdfMode mode) {
        boolean was = current == mode;
        setCurrent(mode);
        return was;
    }

    /** The licence type whose features the flags give, null before one is put in force. */
    public static EdfMode inForce() {
        return inForce;
    }

    /** Whether the program runs without a licence type, with the features of no edition. */
    public static boolean isLimited() {
        return current == EdfMode.UNDEFINED;
    }
}
