package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A named query that keeps the picked components it accepts, in the order they were offered. */
public abstract class ItemQuery {
    protected final List<Component2> items = new ArrayList<>();

    /** The query's name. */
    public abstract Messages getKey();

    public abstract String getDescription();

    /** Whether the query keeps this object. */
    public abstract boolean isAcceptable(Object obj);

    /** Keeps the component if the query accepts it; tells whether it was kept. */
    public boolean add(Component2 component) {
        if (!isAcceptable(component)) {
            return false;
        }
        items.add(component);
        return true;
    }
}
