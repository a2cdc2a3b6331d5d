package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * The items a view isolates: the items under a root (a scene root node or a model state; a collection gives its
 * elements), narrowed by an optional filter. A histogram or a fit reads only the isolated items.
 */
public class IsolateSetting {

    private Predicate<Object> filter;
    private final boolean isolate;
    private final String tag;
    private final Source source;

    /**
     * @param root    what the items come from
     * @param filter  the items kept (null: all)
     * @param isolate whether the view shows only these items
     * @param tag     the name of the setting in the view
     */
    public IsolateSetting(Object root, Predicate<Object> filter, boolean isolate, String tag) {
        this.filter = filter;
        this.isolate = isolate;
        this.tag = tag;
        List<Object> items = new ArrayList<>();
        if (root instanceof Collection) {
            items.addAll((Collection<?>) root);
        } else if (root != null) {
            items.add(root);
        }
        this.source = new Source(items);
    }

    /**
     * Narrows the setting to the items of the selection (ISOLATE keeps the selected ones); true when the setting's
     * items then hold any.
     */
    public boolean select(Collection<?> selection, ViewFilter mode) {
        filter = mode == ViewFilter.ISOLATE ? selection::contains : null;
        return source.filter(filter != null ? filter : item -> true) > 0;
    }

    /** Whether the setting keeps the item (every item without a filter). */
    public boolean keeps(Object item) {
        return filter == null || filter.test(item);
    }

    /** The items of the setting's root. */
    public Source getSource() {
        return source;
    }

    /** The setting's items as the source of a fit. */
    public Source getItem() {
        return source;
    }

    /** The setting's items that are regions of a fit. */
    public List<Zone> getSamples() {
        List<Zone> zones = new ArrayList<>();
        for (Object item : source.items) {
            if (item instanceof Zone) {
                zones.add((Zone) item);
            }
        }
        return zones;
    }

    /** A mapper that maps only the items this setting keeps, and leaves the others out (null). */
    public Mapper wrapMapper(Mapper mapper) {
        if (filter == null) {
            return mapper;
        }
        return item -> filter.test(item) ? mapper.map(item) : null;
    }

    /** The items of a setting, offered one by one to a predicate. */
    public static class Source {
        private final List<Object> items;

        Source(List<Object> items) {
            this.items = items;
        }

        /** The first item that holds samples to search, or null. */
        public PointSource getSource() {
            for (Object item : items) {
                if (item instanceof PointSource) {
                    return (PointSource) item;
                }
            }
            return null;
        }

        /** Offers every item to the predicate and returns how many it accepted. */
        public int filter(Predicate<Object> predicate) {
            int accepted = 0;
            for (Object item : items) {
                if (predicate.test(item)) {
                    accepted++;
                }
            }
            return accepted;
        }
    }
}
