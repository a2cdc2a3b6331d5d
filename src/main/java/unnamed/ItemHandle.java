package unnamed;

import java.util.function.BiFunction;
import java.util.function.Function;

/** A model of one value (an item of a list, say): its key and kind, read, written and given access by functions. */
public class ItemHandle implements Handle {
    private final CoordinateFormat kind;
    private final CheckStep key;
    private final Function<Object, Object> getter;
    private final BiFunction<Object, Object, Boolean> setter;
    private final Function<Object, ComponentState> access;

    ItemHandle(CoordinateFormat kind, CheckStep key, Function<Object, Object> getter,
            BiFunction<Object, Object, Boolean> setter, Function<Object, ComponentState> access) {
        this.kind = kind;
        this.key = key;
        this.getter = getter;
        this.setter = setter;
        this.access = access;
    }

    public CoordinateFormat getKind() {
        return kind;
    }

    public CheckStep getKey() {
        return key;
    }

    @Override
    public Object getValue(CheckStep k) {
        return k == key ? getter.apply(this) : null;
    }

    @Override
    public boolean setValue(CheckStep k, Object value, boolean internalCall) {
        return k == key && kind.accepts(value) && setter.apply(value, this);
    }

    @Override
    public ComponentState getStatus(CheckStep k, Object value) {
        return access.apply(value);
    }
}
