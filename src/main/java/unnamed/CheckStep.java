package unnamed;

/** Key of one value in a {@link Handle}'s model: an enum constant that models narrow to their own key type. */
public interface CheckStep {
    String name();

    /** This key as the given key type, or {@code null} if it is a key of another type. */
    default <T> T as(Class<T> type) {
        return type.isInstance(this) ? type.cast(this) : null;
    }

    default <T> T asType(Class<T> type) {
        return as(type);
    }

    default <T> T find(Class<T> type) {
        return as(type);
    }

    default <T> T getSetting(Class<T> type) {
        return as(type);
    }

    /** The kind of value this key holds; a key that names none holds a text. */
    default CoordinateFormat getFormat() {
        return CoordinateFormat.STRING_LOG;
    }

    default CoordinateFormat descriptor() {
        return getFormat();
    }

    /** Writes one metadata value of a file. */
    static void setValue(Document3 file, String key, String value) {
        file.setProperty(key, value, true);
    }
}
