package unnamed;

import javax.swing.Icon;
import javax.swing.table.TableModel;

/** A tab of data-table pages (TabbedPanels): its name (the key of its settings), header, table and the rows it shows. */
public interface TabContext extends TabSource {
    String getName();

    Icon getIcon();

    void setTable(DataTable table);

    Source getDataSource();

    /** Where a tab's rows come from. */
    interface Source {
        TableModel getData();
    }
}
