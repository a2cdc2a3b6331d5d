package unnamed;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A text to show: a key with its arguments, resolved when shown. A key is looked up in the "messages" bundle of the
 * current locale and, when absent, is itself the English text or MessageFormat pattern; the static methods do the
 * same lookup and formatting at once.
 */
public class Messages {
    public static final Messages EMPTY = new Messages("");
    public static final Messages DEFAULT = EMPTY;
    public static final Messages NONE = EMPTY;
    public static final Messages BUTTON = EMPTY;
    public static final Messages BUTTON_GROUP = EMPTY;
    public static final Messages defaultIcon = EMPTY;
    public static final Messages defaults = EMPTY;
    public static final Messages ERROR = new Messages("Error");

    private static Locale locale = Locale.getDefault();
    private static ResourceBundle bundle = loadBundle(locale);
    private static int[] flags = new int[4];

    private final String key;
    private final Object[] args;

    /** A message from a key (null: the arguments are the text) and its arguments. */
    public Messages(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** This message with its text fixed as it reads now. */
    public Messages resolve() {
        return new Messages(null, toString());
    }

    @Override
    public String toString() {
        if (key == null) {
            StringBuilder sb = new StringBuilder();
            for (Object a : args) {
                sb.append(a);
            }
            return sb.toString();
        }
        return get(key, args);
    }

    private static ResourceBundle loadBundle(Locale l) {
        try {
            return ResourceBundle.getBundle("messages", l);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    private static String lookup(String key) {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    /** The text of the key, formatted with the arguments (MessageFormat) when there are any. */
    public static String get(String key, Object... args) {
        String text = lookup(key);
        return args.length == 0 ? text : new MessageFormat(text, locale).format(args);
    }

    public static String format(String key, Object... args) {
        return get(key, args);
    }

    public static String translate(String key, Object... args) {
        return get(key, args);
    }

    public static String getMessage(String key) {
        return get(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    /** Whether the key gives a text to show. */
    public static boolean hasKey(String key) {
        return !lookup(key).isEmpty();
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
        bundle = loadBundle(newLocale);
    }

    public static int[] getFlags() {
        return flags;
    }

    public static void setFlags(int[] newFlags) {
        flags = newFlags;
    }
}
