package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Named values kept in the order they were set (properties, style entries, recorded settings), with a class-like value list. */
public class History extends LinkedHashMap<String, Object> {
    private String value;

    public History() {
    }

    public History(History other) {
        super(other);
        value = other.value;
    }

    public void set(String key, Object value) {
        put(key, value);
    }

    public void record(String key, Object value) {
        put(key, value);
    }

    /** The value under {@code key} as text, or {@code null} when there is none. */
    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : v.toString();
    }

    public String getText(String key) {
        return getString(key);
    }

    public Set<Map.Entry<String, Object>> entries() {
        return entrySet();
    }

    public Object[] toArray() {
        return values().toArray();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Appends a word to the value, blank-separated. */
    public void add(String word) {
        value = value == null || value.isEmpty() ? word : value + " " + word;
    }

    /**
     * The entries as style text, "key:value" joined by ";": these entries, then those of {@code defaults} whose keys
     * are not among them.
     */
    public String merge(History defaults) {
        History all = new History(this);
        if (defaults != null) {
            defaults.forEach(all::putIfAbsent);
        }
        StringBuilder text = new StringBuilder();
        all.forEach((key, value) -> text.append(text.length() > 0 ? ";" : "").append(key).append(':').append(value));
        return text.toString();
    }
}
