package unnamed;

import java.util.EventObject;

/** A change of the project's model, sent to {@link ModelEventListener}s. */
public class ChangeEvent3 extends EventObject {
    private final ChangeKind kind;
    private final Document3 document;
    private final boolean complete;
    private final boolean handled;

    /**
     * @param complete whether the change is the last of a series
     * @param handled whether the sender has already applied it to the views
     */
    public ChangeEvent3(Object source, ChangeKind kind, Document3 document, boolean complete, boolean handled) {
        super(source);
        this.kind = kind;
        this.document = document;
        this.complete = complete;
        this.handled = handled;
    }

    public ChangeKind getKind() {
        return kind;
    }

    public ChangeKind getType() {
        return kind;
    }

    /** The document whose data changed, or {@code null}. */
    public Document3 getDocument() {
        return document;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isHandled() {
        return handled;
    }
}
