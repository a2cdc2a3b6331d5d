package unnamed;

/** How the offline activation dialog ({@link ServerConnectDialog}) gets a licence. */
public enum ConnectMode {
    ENTER_KEY("Enter a licence key"),
    QUERY_SERVER("Query a licence server");

    private final String label;

    ConnectMode(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return Messages.getString(label);
    }
}
