package unnamed;

/** How far a context has come in its run: made, then initialized once its main window is open. */
public enum LifecycleState {
    CREATED,
    INITIALIZED;

    /** Whether this state is the given one or later. */
    public boolean includes(LifecycleState state) {
        return compareTo(state) >= 0;
    }
}
