package unnamed;

/** A value of the rule language (an argument of a rule function), as text. */
public interface ParseValue {
    String getValue();
}
