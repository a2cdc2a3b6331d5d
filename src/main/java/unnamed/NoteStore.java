package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Notes a job collects for the user (errors, warnings, progress), grouped under keys and printable as text. */
public class NoteStore {
    public static final String ERROR = "Errors";
    public static final String ENTRY_KEY = "Notes";
    public static final String sectionHeader = "Info";
    public static final String valueMarker = "Warnings";

    private final Map<String, List<String>> notes = new LinkedHashMap<>();

    public synchronized void addValue(String key, String value) {
        notes.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public void add(String key, String value) {
        addValue(key, value);
    }

    /** The notes under {@code key}, or {@code null} when there are none. */
    public synchronized List<String> getList(String key) {
        List<String> list = notes.get(key);
        return list == null ? null : new ArrayList<>(list);
    }

    /** The notes under {@code key}, one a line; empty when there are none. */
    public synchronized String getJoined(String key) {
        List<String> list = notes.get(key);
        return list == null ? "" : String.join("\n", list);
    }

    public synchronized boolean isEmpty() {
        return notes.isEmpty();
    }

    /** All notes, each key as a heading followed by its notes. */
    public synchronized String toText() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : notes.entrySet()) {
            text.append(entry.getKey()).append(":\n");
            for (String note : entry.getValue()) {
                text.append("  ").append(note).append('\n');
            }
        }
        return text.toString();
    }
}
