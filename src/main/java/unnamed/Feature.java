package unnamed;

/** An item of the project that a selection can hold: its attributes and the box around it. */
public interface Feature extends ItemKey {
    Object getAttribute(String name);

    Bounds getBounds();
}
