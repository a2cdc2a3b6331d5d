package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads one property (a column) from the selected items (the rows): e.g. the context-menu entries the selection offers
 * under the mouse. Only items shown in the view that the arguments name under "view" take part.
 */
public class CellValueFetcher {
    /** The key under which the arguments name the view asked for. */
    public static final String VIEW = "view";

    private final String key;
    private final SelectedSet selection;
    private List<ColoredItem> matched;

    public CellValueFetcher(String key, SelectedSet selection) {
        this.key = key;
        this.selection = selection;
    }

    /** The items of the set that have the property and are shown in the view of the arguments; null when none. */
    public List<ColoredItem> match(SelectedSet set, PropertyMap args) {
        Object view = args.get(VIEW);
        List<ColoredItem> items = new ArrayList<>();
        for (ColoredItem item : set) {
            if (item.getProperty(key) != null && (!(view instanceof FlagUtil) || item.isVisible((FlagUtil) view))) {
                items.add(item);
            }
        }
        matched = items.isEmpty() ? null : items;
        return matched;
    }

    /** The values of the property of the matched items (of the whole selection if none was matched); collections are spread out. */
    public List<Object> fetch(PropertyMap args) {
        List<ColoredItem> items = matched != null ? matched : match(selection, args);
        List<Object> values = new ArrayList<>();
        if (items == null) {
            return values;
        }
        for (ColoredItem item : items) {
            Object value = item.getProperty(key);
            if (value instanceof Collection<?> c) {
                values.addAll(c);
            } else {
                values.add(value);
            }
        }
        return values;
    }
}
