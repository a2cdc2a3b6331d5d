package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** A node of the spatial tree that files the scene's elements by their bounds. */
public class Node2 {
    /** Deepest level the tree is split to; GlobalFlags saves and loads it with the settings. */
    public static int level = 8;
    /** The score (size seen from the view, in pixels) a node or item must pass to be loaded. */
    public static int minScore = 2;

    private static OwnedObservable[] observables;

    private final Bounds bounds;
    /** The elements filed in this node. */
    protected final List<Element3> nodes = new ArrayList<>();
    private final List<Node2> children = new ArrayList<>();
    private Node2 parent;
    private Object handle;
    private Predicate<Bounds> filter;

    /** Obfuscator leftover: guards test it for null; it stays null. */
    public static OwnedObservable[] getObservables() {
        return observables;
    }

    public Node2(Bounds bounds) {
        this.bounds = bounds;
    }

    public Bounds getBounds() {
        return bounds;
    }

    /** The bounds the node is drawn with: its own bounds. */
    public Bounds getDisplayBounds(boolean display) {
        return bounds;
    }

    public void add(Element3 item) {
        nodes.add(item);
    }

    public void addChild(Node2 child) {
        child.parent = this;
        children.add(child);
    }

    public void forEachElement(Consumer<? super Element3> action) {
        nodes.forEach(action);
    }

    public void forEachChildNode(Consumer<? super Node2> action) {
        children.forEach(action);
    }

    /** The depth of the node: 0 at the root. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** The place of the node in its tree: its child index at each level, "/" at the root. */
    public String getPath() {
        return parent == null ? "/" : parent.getPath() + parent.children.indexOf(this) + "/";
    }

    /** What the tree belongs to (the window of its job group), kept at the root. */
    public Object getHandle() {
        return parent == null ? handle : parent.getHandle();
    }

    public void setHandle(Object handle) {
        this.handle = handle;
    }

    /** Which bounds the tree's views take in; null for all. */
    public Predicate<Bounds> getFilter() {
        return parent == null ? filter : parent.getFilter();
    }

    public void setFilter(Predicate<Bounds> filter) {
        this.filter = filter;
    }
}
