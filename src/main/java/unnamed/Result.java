package unnamed;

import org.jogamp.java3d.BranchGroup;

/** What a document gives a 3D view when it is drawn or picked there: its scene node, the view, its box and data. */
public class Result {
    public final Document3 document;
    public final Bounds bounds;
    /** The scene node made for the document, or null. */
    public BranchGroup group;
    /** The view the result was made for. */
    public Request view;
    private Object data;

    public Result(Document3 document, Bounds bounds) {
        this.document = document;
        this.bounds = bounds;
    }

    /** Data the document keeps with its scene node (its shapes by name). */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
