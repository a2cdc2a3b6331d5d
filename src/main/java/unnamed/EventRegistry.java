package unnamed;

/**
 * The program's one registry of configured events (the rule functions read from the configuration), which report
 * writers format their messages with and settings sections, import resolvers and toolbars dispatch to.
 */
public final class EventRegistry {
    private static final EventRegistry INSTANCE = new EventRegistry();

    private EventRegistry() {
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
