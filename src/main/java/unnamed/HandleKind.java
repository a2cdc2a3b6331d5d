package unnamed;

/** The handles of a placed measurement that a change can name. */
public enum HandleKind {
    CENTER
}
