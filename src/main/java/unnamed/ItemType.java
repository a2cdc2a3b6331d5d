package unnamed;

/** Where an item of a body comes from: the body's own definition or the user. */
public enum ItemType {
    PREDEFINED, USER_DEFINED
}
