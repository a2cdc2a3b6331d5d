package unnamed;

/**
 * A function of the rule files: its word (the constant's name in lower case) and how many arguments it needs.
 * {@link FunctionValue}s are the configured events a rule gives the items it matches, {@link PathMode}s the values
 * read from an item when a rule is applied to it.
 */
public interface FunctionSpec {
    String name();

    int argumentCount();

    default String keyword() {
        return name().toLowerCase();
    }
}
