package unnamed;

/**
 * Where a chosen folder lies: under the application, under the project, or anywhere. The rule files use the other
 * constants as the functions that read a value from the item a rule is applied to: {@code prop(KEY)} its property,
 * {@code prop_ancestor(KEY, MATCH, V...)} the property of its nearest ancestor (itself included) whose MATCH is one
 * of the V, {@code prop_ancestor_if_unset(...)} the same unless its own KEY is set, {@code path(name)} or
 * {@code path(type)} its path of names or types, {@code name} its name.
 */
public enum PathMode implements FunctionSpec {
    APPLICATION, PROJECT, CUSTOM,
    PROP(1), PROP_ANCESTOR(3), PROP_ANCESTOR_IF_UNSET(3), PATH(1), NAME(0);

    private final int argumentCount;

    PathMode() {
        this(-1);
    }

    PathMode(int argumentCount) {
        this.argumentCount = argumentCount;
    }

    @Override
    public int argumentCount() {
        return argumentCount;
    }

    /** The function of the word, or null when the word names none. */
    public static PathMode parse(String word) {
        for (PathMode mode : values()) {
            if (mode.argumentCount >= 0 && mode.keyword().equals(word)) {
                return mode;
            }
        }
        return null;
    }
}
