package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of a rule file: a text ({@link TextValue}), a list or path ({@link ListValue}), or a function call that
 * gives its value when a rule is applied to an item ({@link FunctionCall}).
 */
public abstract class ParseValue {

    /** The value as one text (a list joins its items with its separator; a function gives its name). */
    public abstract String text();

    /** The items of the value: those of a list, the arguments of a function, the value itself for a text. */
    public abstract List<ParseValue> values();

    public String getValue() {
        return text();
    }

    /** The texts of the items. */
    public List<String> strings() {
        List<String> texts = new ArrayList<>();
        for (ParseValue value : values()) {
            texts.add(value == null ? "" : value.text());
        }
        return texts;
    }

    public boolean isList() {
        return false;
    }

    public boolean isText() {
        return false;
    }

    /** A list whose items are separated by '/': the elements of a path. */
    public boolean isPath() {
        return false;
    }

    /** A single value (not a list). */
    public boolean isScalar() {
        return !isList();
    }

    public boolean isEmpty() {
        return text().isEmpty();
    }

    public FunctionCall asFunction() {
        return null;
    }

    @Override
    public String toString() {
        return text();
    }
}
