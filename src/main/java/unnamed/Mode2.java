package unnamed;

/** How the view follows a move: step by step as asked, or smoothed. */
public enum Mode2 {
    MANUAL,
    SMOOTH
}
