package unnamed;

import java.util.Locale;

/**
 * The program's label texts: a key is looked up in the "messages" bundle of the current locale (see {@link Messages})
 * and, when absent, is itself the English text.
 */
public final class Messages2 {
    private Messages2() {
    }

    /** Loads the bundle of the default locale. */
    public static void load() {
        setLocale(Locale.getDefault());
    }

    public static void setLocale(Locale locale) {
        Messages.setLocale(locale);
    }

    public static Locale getLocale() {
        return Messages.getLocale();
    }

    /** The text of the key in the current locale. */
    public static String get(String key) {
        return Messages.get(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    public static String getMessage(String key) {
        return get(key);
    }

    public static String localize(String key) {
        return get(key);
    }

    public static String translate(String key) {
        return get(key);
    }

    public static String resolve(String key) {
        return get(key);
    }
}
