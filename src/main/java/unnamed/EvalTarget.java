package unnamed;

import java.util.stream.Stream;

/** An item that the conditions of a rule file are tested on: its values by key, and the keys it holds. */
public interface EvalTarget {

    /** The value under the key, or null (an item that holds no values). */
    default Object get(CheckStep key) {
        return null;
    }

    default String getString(EventKind key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    default Stream<CheckStep> getKeys() {
        return Stream.empty();
    }
}
