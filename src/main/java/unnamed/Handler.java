package unnamed;

/** Listener of changes of a node of a property sheet or of a project's tree. */
public interface Handler {
    void handle(NodeEvent e);
}
