package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A call of a rule-file function with its arguments, name(a, b); as a value it is read when a rule is applied. */
public class FunctionCall extends ParseValue {
    private final FunctionSpec spec;
    private final List<ParseValue> arguments = new ArrayList<>();

    public FunctionCall(FunctionSpec spec) {
        this.spec = spec;
    }

    /** The function of the word ({@link FunctionValue} or {@link PathMode}), or null when the word names none. */
    public static FunctionSpec lookup(String word) {
        for (FunctionValue value : FunctionValue.values()) {
            if (value.keyword().equals(word)) {
                return value;
            }
        }
        return PathMode.parse(word);
    }

    public FunctionSpec spec() {
        return spec;
    }

    public void setArguments(List<ParseValue> arguments) {
        this.arguments.clear();
        this.arguments.addAll(arguments);
    }

    @Override
    public String text() {
        return spec == null ? "" : spec.keyword();
    }

    @Override
    public List<ParseValue> values() {
        return arguments;
    }

    @Override
    public boolean isEmpty() {
        return spec == null;
    }

    @Override
    public FunctionCall asFunction() {
        return this;
    }

    @Override
    public String toString() {
        return text() + "(" + String.join(", ", strings()) + ")";
    }
}
