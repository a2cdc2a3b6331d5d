package unnamed;

/** Something that resolves named variables of expressions against its own data. */
public interface Evaluator {
    Object evaluate(String varName, String... directives);
}
