package unnamed;

/** A status event of a {@link TaskRunner}: what happened, whether the batch stops, and the batch's figures. */
public class ErrorEvent {
    private final String description;
    private final boolean fatal;
    private final ConfigMap parameters;

    public ErrorEvent(String description, boolean fatal, ConfigMap parameters) {
        this.description = description;
        this.fatal = fatal;
        this.parameters = parameters;
    }

    public String getDescription() {
        return description;
    }

    public boolean isFatal() {
        return fatal;
    }

    public ConfigMap getParameters() {
        return parameters;
    }
}
