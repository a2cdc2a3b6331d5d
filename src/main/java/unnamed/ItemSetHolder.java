/*
 * Holds two TreeSets of SizedItem, both empty at start; the getters return the live sets, so
 * changes made by callers show here.
 */
package unnamed;

import java.util.Set;
import java.util.TreeSet;

@Deprecated
public class ItemSetHolder {

    private Set<SizedItem> primary = new TreeSet<> ();

    private Set<SizedItem> secondary = new TreeSet<> ();

    public Set<SizedItem> getPrimary() {
        return primary;
    }

    public Set<SizedItem> getSecondary() {
        return secondary;
    }

}
