package unnamed;

import java.util.HashMap;

/**
 * An event about a page item (a pane, cell, card, grid, row, strip or tab): the values it carries, by name.
 */
public class PageItem {
    private final HashMap<String, Object> properties = new HashMap<>();

    public HashMap<String, Object> getProperties() {
        return properties;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** Same as {@link #getProperty(String)}: message events call their properties values. */
    public Object getValue(String name) {
        return properties.get(name);
    }

    public void setValue(String name, Object value) {
        properties.put(name, value);
    }

    /** Same as {@link #getValue(String)}: the dataset tree's events read their values with get. */
    public Object get(String name) {
        return properties.get(name);
    }

    public void put(String name, Object value) {
        properties.put(name, value);
    }
}
