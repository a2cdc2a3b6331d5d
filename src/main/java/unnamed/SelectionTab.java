package unnamed;

import java.util.function.Supplier;

import javax.swing.Icon;
import javax.swing.table.TableModel;

/** A tab of a selection model's window (TabbedPanels): the rows the model gives, shown again when its items change. */
public class SelectionTab implements TabContext, TabContext.Source, SelectionListener {
    private final String name;
    private final String title;
    private final String tooltip;
    private final Supplier<TableModel> rows;
    private DataTable table;

    public SelectionTab(String name, String title, String tooltip, Supplier<TableModel> rows) {
        this.name = name;
        this.title = title;
        this.tooltip = tooltip;
        this.rows = rows;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTooltip() {
        return tooltip;
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public void setTable(DataTable table) {
        this.table = table;
    }

    public DataTable getTable() {
        return table;
    }

    @Override
    public Source getDataSource() {
        return this;
    }

    @Override
    public TableModel getData() {
        return rows.get();
    }

    private void reload() {
        if (table != null) {
            table.setData(getData());
        }
    }

    @Override
    public void itemsAdded(PageItem event) {
        reload();
    }

    @Override
    public void itemsRemoved(PageItem event) {
        reload();
    }

    @Override
    public void itemsModified(PageItem event) {
        reload();
    }
}
