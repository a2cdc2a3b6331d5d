package unnamed;

/** The obfuscator's cache of decoded strings; a class may replace it with a fresh one. */
public final class StringCache {
    private static String[] cache = new String[0];

    private StringCache() {
    }

    public static void setCache(String[] strings) {
        cache = strings;
    }

    public static String[] getCache() {
        return cache;
    }
}
