package unnamed;

/** File helpers. */
public class FileUtil {

    /** The obfuscator's flow guard: null, the value with which FontComboBox keeps its recent fonts. */
    private static String token;

    public static String getToken() {
        return token;
    }
}
