package unnamed;

/**
 * What an edit holds on to: a named handle of the edited object, or the kind of point a coordinate input edits.
 * It is active while it is being dragged.
 */
public class Anchor {

    /** A free 3D position, edited as its three coordinates. */
    public static final Anchor POSITION3 = new Anchor("position3");

    private final String name;

    /** Set while the anchor is dragged. */
    public boolean active;

    private Anchor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + (active ? " (active)" : "");
    }
}
