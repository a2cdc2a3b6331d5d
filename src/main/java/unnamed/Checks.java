package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/** Small checks and conversions used all over the program: empty values, casts, enum names, number texts. */
public class Checks {

    /** The pattern (MessageFormat: {0}, {1} ...) filled with the arguments. */
    public static String format(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    /** The object work on a context's items synchronizes on: the context, or owner when there is none. */
    public static Object monitorFor(Context context, Object owner) {
        return context != null ? context : owner;
    }

    /** The object as a T, or null when it is none; with {@code warn} a wrong type is logged. */
    public static <T> T cast(Object o, Class<T> type, boolean warn) {
        if (type.isInstance(o)) {
            return type.cast(o);
        }
        if (warn && o != null) {
            AppLog.logger.warn("Expected " + type.getSimpleName() + ", found " + o.getClass().getSimpleName() + ": " + o);
        }
        return null;
    }

    /** The constant of the enum with the name, or the default when the name is null or names none. */
    public static <E extends Enum<E>> E asEnum(Class<E> type, String name, E defaultValue) {
        if (name == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, name.trim());
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name, E defaultValue) {
        return asEnum(type, name, defaultValue);
    }

    public static <E extends Enum<E>> E enumValue(Class<E> type, String name, E defaultValue) {
        return asEnum(type, name, defaultValue);
    }

    public static <E extends Enum<E>> E findByName(Class<E> type, String name, E defaultValue) {
        return asEnum(type, name, defaultValue);
    }

    /** As {@link #asEnum}; with {@code ignoreCase} the case of the name does not count. */
    public static <E extends Enum<E>> E findByName(Class<E> type, String name, E defaultValue, boolean ignoreCase) {
        if (ignoreCase && name != null) {
            for (E constant : type.getEnumConstants()) {
                if (constant.name().equalsIgnoreCase(name.trim())) {
                    return constant;
                }
            }
            return defaultValue;
        }
        return asEnum(type, name, defaultValue);
    }

    /** The list seen as a list of T, or null when an element is no T. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> checkedList(List<?> list, Class<T> type) {
        for (Object o : list) {
            if (!type.isInstance(o)) {
                return null;
            }
        }
        return (List<T>) list;
    }

    /** A list that may be changed, holding the values. */
    @SafeVarargs
    public static <T> List<T> listOf(T... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    @SafeVarargs
    public static <T> List<T> toList(T... values) {
        return listOf(values);
    }

    @SafeVarargs
    public static <T> List<T> asList(T... values) {
        return listOf(values);
    }

    /** The obfuscator's guard of the menu items' paint; null lets them paint as meant. */
    public static String[] getFlags() {
        return null;
    }

    /** The items of both arrays, each once, in their order (those of the first array first). */
    public static <T> T[] union(T[] first, T[] second) {
        java.util.LinkedHashSet<T> all = new java.util.LinkedHashSet<>(java.util.Arrays.asList(first));
        all.addAll(java.util.Arrays.asList(second));
        return all.toArray(java.util.Arrays.copyOf(first, 0));
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** Whether a file name extension is blank: the name gives no format of its own. */
    public static boolean isInline(String extension) {
        return extension == null || extension.isBlank();
    }

    /** Whether none of the program's model file formats has the extension. */
    public static boolean isUnknown(ExtensionFormat extension) {
        return Arrays.stream(FileFormat.values()).noneMatch(f -> f.getExtensionFormat().equals(extension));
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(String s) {
        return isEmpty(s);
    }

    /** Null or without entries. */
    public static boolean isNullOrEmpty(java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Null, empty or only blanks. */
    public static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    /** A text that is null or empty; with {@code blank}, one of only blanks counts as empty too. */
    public static boolean isEmpty(Messages m, boolean blank) {
        return m == null || (blank ? m.toString().isBlank() : m.toString().isEmpty());
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isEmptyArray(Object[] a) {
        return isEmpty(a);
    }

    /** A path that is null or names nothing (""). */
    public static boolean isEmpty(Path p) {
        return p == null || p.toString().isEmpty();
    }

    public static boolean isMissing(Path p) {
        return isEmpty(p);
    }

    public static boolean isUnset(Path p) {
        return isEmpty(p);
    }

    public static boolean isNull(Path p) {
        return isEmpty(p);
    }

    public static boolean isInvalid(Path p) {
        return isEmpty(p);
    }

    /** A path that names no drive: null, empty or relative (no root to ask for a volume serial). */
    public static boolean isExcluded(Path p) {
        return isEmpty(p) || p.getRoot() == null;
    }

    /** A file that is null or names nothing (""). */
    public static boolean isUnset(File f) {
        return f == null || f.getPath().isEmpty();
    }

    public static boolean isAbsent(File f) {
        return isUnset(f);
    }

    public static boolean isInvalid(File f) {
        return isUnset(f);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Whether two values of a rule file are the same (texts alike, lists alike item by item). */
    public static boolean valuesEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** The value brought into [min, max]. */
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The mask with the bits of {@code flag} set or cleared. */
    public static int setFlag(int mask, int flag, boolean on) {
        return on ? mask | flag : mask & ~flag;
    }

    /** The text without surrounding blanks; "" for null. */
    public static String trimmed(String s) {
        return s == null ? "" : s.trim();
    }

    /** The number the text holds; a comma may stand for the decimal point. */
    public static double parseDouble(String s) {
        return Double.parseDouble(s.trim().replace(',', '.'));
    }

    /** The value with the number of decimals, a point as separator. */
    public static String formatDecimal(double value, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", value);
    }

    /** The value with at most maxDigits and at least minDigits decimals. */
    public static String formatNumber(double value, int maxDigits, int minDigits) {
        return formatNumber(value, maxDigits, minDigits, Locale.ROOT);
    }

    /** The value with at most maxDigits and at least minDigits decimals, in the locale's notation. */
    public static String formatNumber(double value, int maxDigits, int minDigits, Locale locale) {
        java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance(locale);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(maxDigits);
        nf.setMinimumFractionDigits(minDigits);
        return nf.format(value);
    }

    public static String format(double value, int maxDigits, int minDigits) {
        return formatNumber(value, maxDigits, minDigits);
    }

    /** The text with the narrow and no-break spaces some locales put in numbers made plain spaces, trimmed. */
    public static String normalize(String text) {
        return text.replace('\u00A0', ' ').replace('\u202F', ' ').trim();
    }

    /** The parts joined by the separator. */
    public static String join(String separator, String... parts) {
        return String.join(separator, parts);
    }

    /** A byte count in B, KB, MB or GB with one decimal. */
    public static String formatBytes(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double v = bytes;
        int u = 0;
        while (Math.abs(v) >= 1024 && u < units.length - 1) {
            v /= 1024;
            u++;
        }
        return u == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.1f %s", v, units[u]);
    }
    /** Reads x, y, z of a list's points (vecmath tuples or double arrays) into a double[3]; null for other kinds. */
    public static java.util.function.BiPredicate<Object, double[]> coordinateExtractor(List<?> list) {
        Object first = list.isEmpty() ? null : list.get(0);
        if (first instanceof org.jogamp.vecmath.Tuple3d) {
            return (o, c) -> { ((org.jogamp.vecmath.Tuple3d) o).get(c); return true; };
        }
        if (first instanceof org.jogamp.vecmath.Tuple3f) {
            return (o, c) -> { org.jogamp.vecmath.Tuple3f t = (org.jogamp.vecmath.Tuple3f) o; c[0] = t.x; c[1] = t.y; c[2] = t.z; return true; };
        }
        if (first instanceof double[]) {
            return (o, c) -> { double[] d = (double[]) o; System.arraycopy(d, 0, c, 0, Math.min(d.length, c.length)); return d.length >= 3; };
        }
        return null;
    }

    /** The point as "(x, y, z)" with three decimals, after the label. */
    public static String formatPoint(double x, double y, double z, String label) {
        return label + "(" + formatDecimal(x, 3) + ", " + formatDecimal(y, 3) + ", " + formatDecimal(z, 3) + ")";
    }

    /** The number with at most three decimals. */
    public static String formatNumber(Double value) {
        return formatNumber(value, 3, 0);
    }

    /** A length in metres with at most three decimals and the metre's symbol, as the nudge panel shows its step. */
    public static String formatValue(Double metres) {
        return formatNumber(metres) + " " + LengthUnit.PIVOT;
    }

    /** An angle given in the unit, with two decimals and the unit's symbol. */
    public static String formatAngle(double value, AngleUnit unit) {
        return formatNumber(value, 2, 2) + unit;
    }

    /** A future done when all of the futures are (failed when one fails). */
    public static java.util.concurrent.CompletableFuture<Void> allOf(
            List<? extends java.util.concurrent.CompletableFuture<?>> futures) {
        return java.util.concurrent.CompletableFuture.allOf(futures.toArray(new java.util.concurrent.CompletableFuture<?>[0]));
    }

    /** The future, or with a fade over the view, a future done when both it and the fade are. */
    public static java.util.concurrent.CompletableFuture<?> fadeFuture(FadeInFuture fade,
            java.util.concurrent.CompletableFuture<?> future) {
        return fade == null ? future : future.thenCombine(fade, (value, faded) -> value);
    }

    /** Logs a debug note of a search under its label; {@code section} marks the start of a new step. */
    public static void note(String label, String text, boolean section) {
        AppLog.logger.debug((section ? "== " : "") + label + ": " + text);
    }

    /** The subject of a model change as a document, or null when it is none. */
    public static Document3 toDocument(Object subject) {
        return subject instanceof Document3 document ? document : null;
    }
}
