package unnamed;

import java.util.function.Function;

/** Models of one value that is shown but never written. */
final class ReadOnlyHandle {
    private ReadOnlyHandle() {
    }

    static ItemHandle create(CoordinateFormat kind, CheckStep key, Function<Object, Object> getter) {
        return Handle.create(kind, key, getter, (v, o) -> false, v -> ComponentState.READ_ONLY);
    }
}
