package unnamed;

/** How far a selection model got in joining the program: not yet, joining, no program context to join, joined. */
public enum ActivationState {
    UNACTIVATED, IN_PROGRESS, NOAPPSTATE, READY
}
