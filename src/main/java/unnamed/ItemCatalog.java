package unnamed;

import java.util.List;

/** Catalog of named item groups; none are registered unless a group list is set. */
public final class ItemCatalog {
    private static List<String> groups;

    private ItemCatalog() {
    }

    /** The registered group names, or null when the catalog holds no groups. */
    public static List<String> listGroups() {
        return groups;
    }
}
