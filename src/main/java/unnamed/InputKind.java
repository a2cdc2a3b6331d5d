package unnamed;

/** How an input of an {@link Interaction} was given. */
public enum InputKind {
    MOUSE_CLICK
}
