package unnamed;

import java.util.List;

/**
 * A change of the project's tree: its kind, whether it ends a series of changes, and what it concerns (the job, the
 * items, or the property sheet row whose model changed).
 */
public class NodeEvent {
    private final ChangeKind kind;
    private final boolean complete;
    private ExportJob job;
    private List<?> items = List.of();
    private Item3 node;

    public NodeEvent(ChangeKind kind, boolean complete) {
        this.kind = kind;
        this.complete = complete;
    }

    public NodeEvent withJob(ExportJob job) {
        this.job = job;
        return this;
    }

    public NodeEvent withItems(List<?> items) {
        this.items = items;
        return this;
    }

    public NodeEvent withNode(Item3 node) {
        this.node = node;
        return this;
    }

    public ChangeKind getKind() {
        return kind;
    }

    public boolean isComplete() {
        return complete;
    }

    public ExportJob getJob() {
        return job;
    }

    public List<?> getItems() {
        return items;
    }

    public Item3 getNode() {
        return node;
    }
}
