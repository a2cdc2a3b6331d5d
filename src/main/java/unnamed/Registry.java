package unnamed;

/** The obfuscator's guard of the menu and list branches; a non-null value lets them do their job. */
public final class Registry {
    private static final String[] FLAGS = new String[0];

    private Registry() {
    }

    public static String[] getCache() {
        return FLAGS;
    }

    public static String[] getFlags() {
        return FLAGS;
    }

    public static String[] presets() {
        return FLAGS;
    }
}
