package unnamed;

/**
 * The program's one registry of configured events (the rule functions read from the configuration), which report
 * writers format their messages with and settings sections, import resolvers and toolbars dispatch to.
 */
public final class EventRegistry {
    private static final EventRegistry INSTANCE = new EventRegistry();

    /** The configured events; none until a rule configuration is loaded. */
    private final java.util.List<EventEntry> entries = new java.util.concurrent.CopyOnWriteArrayList<>();

    private EventRegistry() {
    }

    public int count() {
        return entries.size();
    }

    /** Hands each configured event to the consumer (for the model given); false when there is none. */
    public boolean dispatch(java.util.function.Consumer<EventEntry> consumer, Handle handle) {
        entries.forEach(consumer);
        return !entries.isEmpty();
    }

    /** The configured events as text; null while none is configured. */
    public String getCurrent() {
        return entries.isEmpty() ? null : entries.toString();
    }

    /** The kind of value the event gives the model, or null: the program's notifications give a model none. */
    public static EventMatch match(EventType2 event, Handle handle) {
        return null;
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
