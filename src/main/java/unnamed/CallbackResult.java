package unnamed;

/** What the callback of a pick made of its result. */
public enum CallbackResult {
    SUCCESS,
    FAILED
}
