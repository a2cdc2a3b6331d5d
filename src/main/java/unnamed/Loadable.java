package unnamed;

import java.util.List;

/** A source of sessions to choose from (e.g. a settings folder): its entries and groups, read again on reload. */
public interface Loadable {
    List<SupplierEntry> getItems();

    List<Group2> getGroups();

    void reload();
}
