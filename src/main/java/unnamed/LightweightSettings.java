package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import geometry.Vector32;

/**
 * The display and placement values of a scene object: named values (such as the marker size, in length units)
 * and the object's position. A copy keeps the values as they were, to go back to them.
 */
public class LightweightSettings {

    /** Half the side of a point marker, in length units. */
    public static final String MARKER_SIZE = "markerSize";

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Vector32 position = new Vector32();

    public LightweightSettings() {
        values.put(MARKER_SIZE, 0.05D);
    }

    public LightweightSettings(LightweightSettings other) {
        values.putAll(other.values);
        position.set(other.position);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public Vector32 getPosition() {
        return position;
    }
}
