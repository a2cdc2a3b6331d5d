package unnamed;

/** Obfuscator leftover: a shared string array that guards test for null. */
public class SharedStrings {
    private static String[] values;

    public static String[] getValues() {
        return values;
    }

    public static void setValues(String[] strings) {
        values = strings;
    }
}
