package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;

/** A view of one page or panorama element, with its history of shown elements (back and forward) and display state. */
public abstract class ActiveDocument extends FlagUtil {
    private static ActiveDocument current;

    private Element2 element;
    private final Deque<Element2> back = new ArrayDeque<>();
    private final Deque<Element2> forward = new ArrayDeque<>();
    private LayerKind layerKind = LayerKind.IMAGE;
    private boolean dirty;
    private boolean flipped;
    private boolean preview;
    private boolean open;
    private final List<Viewable> listeners = new CopyOnWriteArrayList<>();

    public void attach(Viewable listener) {
        listeners.add(listener);
    }

    public void removeListener(Viewable listener) {
        listeners.remove(listener);
    }

    private void fire(PageEvent.Type type) {
        PageEvent event = new PageEvent(type);
        listeners.forEach(l -> l.handleEvent(event));
    }

    /** Takes the view's state from its layout element (attributes open, flipped, preview, layer). */
    public void load(Element layout, ProgressWorker progress) {
        setOpen(Boolean.parseBoolean(layout.getAttribute("open")));
        setFlipped(Boolean.parseBoolean(layout.getAttribute("flipped")));
        setPreviewEnabled(Boolean.parseBoolean(layout.getAttribute("preview")));
        if (!layout.getAttribute("layer").isEmpty()) {
            setLayerKind(LayerKind.valueOf(layout.getAttribute("layer")));
        }
        fire(PageEvent.Type.EVT_TYPE_FINISHED);
    }

    /** The page view opened last, or {@code null}. */
    public static ActiveDocument getCurrent() {
        return current;
    }

    public String getTitle() {
        return getDisplayName();
    }

    public Element2 getElement() {
        return element;
    }

    /** Shows another element; the one shown so far goes to the back history. */
    public void setElement(Element2 element) {
        if (element == this.element) {
            return;
        }
        if (this.element != null) {
            back.push(this.element);
        }
        forward.clear();
        show(element);
    }

    public void undo() {
        if (!back.isEmpty()) {
            if (element != null) {
                forward.push(element);
            }
            show(back.pop());
        }
    }

    public void redo() {
        if (!forward.isEmpty()) {
            if (element != null) {
                back.push(element);
            }
            show(forward.pop());
        }
    }

    private void show(Element2 element) {
        this.element = element;
        dirty = true;
        revalidate();
        repaint();
        fire(PageEvent.Type.EVT_TYPE_IMAGE_OK);
        fire(PageEvent.Type.EVT_TYPE_HISTORY_CHANGE);
    }

    /** Names of the elements {@link #undo()} goes back to, the next first. */
    public String[] getSecondaryNames() {
        return back.stream().map(Element2::getName).toArray(String[]::new);
    }

    /** Names of the elements {@link #redo()} goes forward to, the next first. */
    public String[] getPrimaryNames() {
        return forward.stream().map(Element2::getName).toArray(String[]::new);
    }

    /** Whether the element shown changed since the view was last reloaded. */
    public boolean isDirty() {
        return dirty;
    }

    public void reload() {
        dirty = false;
        revalidate();
        repaint();
        fire(PageEvent.Type.EVT_TYPE_FINISHED);
    }

    /** Without an element there is nothing to edit. */
    public boolean isLocked() {
        return element == null;
    }

    public LayerKind getLayerKind() {
        return layerKind;
    }

    public LayerKind getScheme() {
        return layerKind;
    }

    public void setLayerKind(LayerKind layerKind) {
        this.layerKind = layerKind;
        repaint();
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
        repaint();
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreviewEnabled(boolean preview) {
        this.preview = preview;
        repaint();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        if (open) {
            current = this;
        }
    }

    /** Closes the view: it forgets its element and history. */
    public void close() {
        open = false;
        element = null;
        back.clear();
        forward.clear();
        if (current == this) {
            current = null;
        }
    }
}
