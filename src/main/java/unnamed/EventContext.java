package unnamed;

/** What a task event carries to its {@link TaskListener}s: named values, the task itself among them. */
public class EventContext {
    private final ConfigMap data;

    public EventContext(ConfigMap data) {
        this.data = data;
    }

    public ConfigMap getData() {
        return data;
    }

    public ConfigMap getContext() {
        return data;
    }
}
