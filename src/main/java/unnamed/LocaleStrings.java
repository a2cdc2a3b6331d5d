package unnamed;

/** The obfuscator's table of locale texts; unset (null) while the program runs as built. */
public class LocaleStrings {
    private static String[] strings;

    public static String[] getStrings() {
        return strings;
    }
}
