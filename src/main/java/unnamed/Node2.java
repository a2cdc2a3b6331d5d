package unnamed;

/** A node of the spatial tree that files the scene's elements by their bounds. */
public class Node2 {
    /** Deepest level the tree is split to; GlobalFlags saves and loads it with the settings. */
    public static int level = 8;

    private static OwnedObservable[] observables;

    private final Bounds bounds;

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
}
