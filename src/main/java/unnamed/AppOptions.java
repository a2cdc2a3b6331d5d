package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The program's options pages' changes: a change is staged first (kept, not yet in effect) and the staged changes
 * are applied together, into the user preferences.
 */
public class AppOptions {
    private static AppOptions instance;

    private final Map<String, String> staged = new LinkedHashMap<>();

    public static synchronized AppOptions getInstance() {
        if (instance == null) {
            instance = new AppOptions();
        }
        return instance;
    }

    /** Keeps a change of the option {@code key} until the staged changes are applied. */
    public synchronized void stage(String key, String value) {
        staged.put(key, value);
    }

    /** The keys of the staged changes, in the order they were staged. */
    public synchronized List<String> getStagedItems() {
        return new ArrayList<>(staged.keySet());
    }

    /** Puts the staged changes into effect. */
    public synchronized void applyStagedChanges() {
        staged.forEach(AppConfig.PREFS::put);
        staged.clear();
    }
}
