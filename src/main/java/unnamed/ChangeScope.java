package unnamed;

/** How far a change of an item is told: only the item itself, or its job group and the views too. */
public enum ChangeScope {
    locally,
    globally
}
