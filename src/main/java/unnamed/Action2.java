package unnamed;

/**
 * Keys of what an item does rather than holds: how its name is shown, its localize and remove buttons, and the
 * name and type parts of its path that the rules read.
 */
public enum Action2 implements CheckStep {
    SHOWNAME, LOCALIZE, REMOVE, PATH_NAME, PATH_TYPE
}
