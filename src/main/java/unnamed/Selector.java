package unnamed;

import java.util.Set;

/** Changes the selection state of a set of items at once. */
public interface Selector {
    void apply(Set items, boolean selected);
}
