package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * The program's selection as a selection model: its entries are items of the project (ColoredItem), marked in the
 * program's selection (SelectedSet) as they come and go and dropped when the project deletes them; applying them
 * draws the 3D views and the page views again. Its tabs list the entries and the pages (elements of the projects'
 * catalogs) that stand near them.
 */
public class ItemSelectionModel extends AbstractSelectionModel {
    /** The columns of both tabs; the filter bar offers them unless the settings name others. */
    static final String[] COLUMNS = { "Name", "Type", "Label" };

    @Override
    public TabSource createDefaultTool() {
        return new SelectionTab(getKey(), getDisplayName(), getHelpText(), this::itemRows);
    }

    /** The tab of the pages near the selected entries. */
    public SelectionTab createNearbyTab() {
        return new SelectionTab("nearby", Messages.get("Nearby pages"),
                Messages.get("The pages within {0} of the selected items", getHitRadius()), this::nearbyRows);
    }

    /** The feature alone becomes the selection. */
    @Override
    public boolean setFeature(Feature ft) {
        for (SelectionTreeItem item : new ArrayList<>(items)) {
            removeItem(item);
        }
        return addItem(new SelectionTreeItem(ft));
    }

    /** A deleted item leaves the selection; another change shows again. */
    @Override
    protected void applyChange(SelectionTreeItem treeItem, ChangeEvent3 event) {
        if (event.getKind() == ChangeKind.ITEM_DELETED) {
            removeItem(treeItem);
        } else {
            fireEvent(treeItem, ChangeType.MODIFY);
        }
    }

    @Override
    public boolean applyItems(List<SelectionTreeItem> items) {
        return applyNodesAndViews(items);
    }

    @Override
    protected boolean applyView(ActiveDocument view, boolean core) {
        view.refreshView();
        return true;
    }

    /** The name of the selection's tab, the key of its settings. */
    @Override
    public String getKey() {
        return "selection";
    }

    /** The entries: each item's name, type and label. */
    public TableModel itemRows() {
        DefaultTableModel rows = new DefaultTableModel(COLUMNS, 0);
        for (SelectionTreeItem item : items) {
            if (item.getFeature() instanceof ColoredItem c) {
                rows.addRow(new Object[] { c.getName(), c.getTypeName(), c.getLabel() });
            }
        }
        return rows;
    }

    /** The pages near the selected entries: each page's name, "Page" and title. */
    public TableModel nearbyRows() {
        DefaultTableModel rows = new DefaultTableModel(COLUMNS, 0);
        for (Element2 element : findNearbyAll()) {
            rows.addRow(new Object[] { element.getName(), Messages.get("Page"), element.getTitle() });
        }
        return rows;
    }
}
