package unnamed;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * The program's one registry of configured events (the rule functions read from the configuration), which report
 * writers format their messages with and settings sections, import resolvers and toolbars dispatch to. The
 * configuration is the rule file {@value #RULES_FILE} of the program's configuration folder, read at the start.
 */
public final class EventRegistry {
    /** The rule file in the configuration folder (Settings.getConfigPath()). */
    public static final String RULES_FILE = "rules.cfg";

    private static final EventRegistry INSTANCE = new EventRegistry();

    /** The rule file read; null until one is loaded. */
    private volatile ConfigParser current;

    private EventRegistry() {
    }

    /**
     * Reads the rule file, when there is one, and makes its events the configured ones; its errors are logged with
     * their lines. The parsed file, or null when there is none or it cannot be read.
     */
    public ConfigParser load(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        ConfigParser rules = ConfigParser.load(file);
        if (rules != null) {
            current = rules;
        }
        return rules;
    }

    /** The rule file the events come from, or null. */
    public ConfigParser getCurrent() {
        return current;
    }

    /** How many configured events the rule file holds. */
    public int count() {
        ConfigParser rules = current;
        return rules == null ? 0 : count(rules.context().root());
    }

    private static int count(ParseScope scope) {
        int n = scope instanceof EventType2 ? 1 : 0;
        for (ParseScope child : scope.children()) {
            n += count(child);
        }
        return n;
    }

    /** Hands the consumer each configured event whose conditions the item meets; false when there is none. */
    public boolean dispatch(Consumer<? super EventType2> consumer, EvalTarget item) {
        ConfigParser rules = current;
        if (rules == null) {
            return false;
        }
        List<EventType2> events = rules.context().events(item);
        events.forEach(consumer);
        return !events.isEmpty();
    }

    /**
     * The kind of value the item holds under the name: one of its keys that is a named kind (upper or lower case
     * alike), or null.
     */
    public EventKind find(String name, EvalTarget item) {
        if (name == null || item == null) {
            return null;
        }
        return item.getKeys()
                .filter(key -> key instanceof EventKind && key.name().equalsIgnoreCase(name))
                .map(key -> (EventKind) key)
                .findFirst().orElse(null);
    }

    /**
     * The kind of value the event gives the model: the key named by an {@code action(KEY)} event, when the model
     * holds it; null for other events (the program's notifications give a model none).
     */
    public static EventMatch match(EventType2 event, Handle handle) {
        if (event.getFunction() != FunctionValue.ACTION || event.getArguments().isEmpty()) {
            return null;
        }
        EventKind kind = INSTANCE.find(event.getArguments().get(0).text(), handle);
        return kind == null ? null : new EventMatch(kind);
    }

    public static EventRegistry getInstance() {
        return INSTANCE;
    }

    public static EventRegistry instance() {
        return INSTANCE;
    }

    public static EventRegistry current() {
        return INSTANCE;
    }
}
