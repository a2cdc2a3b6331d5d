package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A transform asked of an item: the object it targets, the mouse step that made it and named values (e.g. the
 * indices of the sub-paths to move and the vertex offset).
 */
public class TransformRequest {

    private final Object target;
    private final MouseState pointer;
    private final Map<String, Object> values = new HashMap<>();

    public TransformRequest(Object target, MouseState pointer) {
        this.target = target;
        this.pointer = pointer;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public MouseState getPointer() {
        return pointer;
    }

    public Object getTarget() {
        return target;
    }
}
