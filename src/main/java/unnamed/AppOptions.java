package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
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

    /** Set, the saved options may not be changed (the overlay hue stays, staged changes cannot be left). */
    public static boolean readOnly;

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

    public boolean isSaveDisabled() {
        return readOnly;
    }

    /** Whether a saved overlay style is reported in the log (option "overlay.notify"). */
    public boolean isNotifyEnabled() {
        return AppConfig.PREFS.getBoolean("overlay.notify", true);
    }

    /** Saves the overlay style as the one of its patch mode (AppConfig.forMode reads it back). */
    public void storeStyle(OverlayStyle style, boolean notify) {
        StringWriter line = new StringWriter();
        style.dump(new PrintWriter(line, true));
        AppConfig.PREFS.put("overlay." + style.getKind().name(), line.toString().trim());
        if (notify) {
            AppLog.logger.info("Overlay style saved: " + line.toString().trim());
        }
    }

    /** The saved overlay styles (of the mode, of all modes when null) whose strength reaches {@code strength}. */
    public List<OverlayStyle> findMatches(PatchMode mode, float strength) {
        List<OverlayStyle> found = new ArrayList<>();
        for (PatchMode m : PatchMode.values()) {
            String line = AppConfig.PREFS.get("overlay." + m.name(), null);
            if (line != null && (mode == null || mode == m)) {
                OverlayStyle style = new OverlayStyle(m, line);
                if ((style.getEndAlpha() & 0xFF) >= strength) {
                    found.add(style);
                }
            }
        }
        return found;
    }

    /** The image source the views show at the current display quality. */
    public SourceKind getSourceKind() {
        return GlobalFlags.getQuality().getSourceKind();
    }

    /** A line naming the image source the overlay is drawn over; null without one. */
    public static String describeSource(SourceKind kind) {
        if (kind == null) {
            return null;
        }
        String name = kind == SourceKind.ORIG ? "original" : kind.name().toLowerCase().replace('_', ' ');
        return Messages.get("The overlay is drawn over the {0} images.", name);
    }
}
