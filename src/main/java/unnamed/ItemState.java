package unnamed;

/** Whether the user may change an item of a list. */
public enum ItemState {
    ENABLED, DISABLED
}
