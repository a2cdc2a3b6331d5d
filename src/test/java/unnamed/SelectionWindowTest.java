package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Part 21: the selection window (View > Selection): the selection model, its tabbed data-table pages and settings. */
class SelectionWindowTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private Element2 page(String name, String origin) throws Exception {
        Path file = Files.writeString(tmp.resolve(name), "origin=" + origin + "\n");
        Element2 element = new Element2(file);
        element.load(null, null, null);
        return element;
    }

    @Test
    void selectedItemAndThePageNearItListedAndADeletedItemLeavesTheSelection() throws Exception {
        Config2 project = new Config2("Site", tmp, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        project.getCatalog().add(page("near.page", "1 0 0"));
        project.getCatalog().add(page("far.page", "1000 0 0"));
        AppContext context = new AppContext();
        context.getSettings().put("tab.filter.selection", "Name,Label");
        Cuboid box = Cuboid.create(new AxisFrame(), project, 1, 1, 1, "Pump", null, false, false, null, null, 0);
        SelectedSet selection = new SelectedSet();
        selection.add(box);
        context.register(selection);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));

        Screens.clickMenu(frame[0], "View", "Selection");
        JDialog dialog = Screens.showing(JDialog.class, d -> "Selection".equals(d.getTitle()));
        JTabbedPane tabs = Screens.all(dialog.getContentPane(), JTabbedPane.class).get(0);
        assertEquals("Selection", tabs.getTitleAt(0));
        assertEquals("Nearby pages", tabs.getTitleAt(1));
        List<DataTable> tables = Screens.all(dialog.getContentPane(), DataTable.class);
        assertEquals(1, tables.get(0).getRowCount());
        assertEquals("Pump", tables.get(0).getValueAt(0, 0));
        assertEquals(1, tables.get(1).getRowCount());
        assertEquals("near.page", tables.get(1).getValueAt(0, 0));
        // the selection tab's filter bar offers the fields its setting names, the other one the defaults
        List<JComboBox> fields = Screens.all(dialog.getContentPane(), JComboBox.class);
        assertEquals(3, fields.get(0).getItemCount());
        assertEquals("Label", fields.get(0).getItemAt(2));
        assertEquals(4, fields.get(1).getItemCount());
        SwingUtilities.invokeAndWait(() -> Screens.all(dialog.getContentPane(), JTextField.class).get(1).setText("far"));
        assertEquals(0, tables.get(1).getRowCount());

        // the project deletes the item: it leaves the selection, the program's selection and both tabs
        project.getWorkspace().fire(ChangeKind.ITEM_DELETED, null, true, box);
        assertEquals(0, tables.get(0).getRowCount());
        assertFalse(selection.contains(box));
        SwingUtilities.invokeAndWait(() -> Screens.all(dialog.getContentPane(), JTextField.class).get(1).setText(""));
        assertEquals(0, tables.get(1).getRowCount());
    }

    @Test
    void entriesFoundByTheirItemMergedToggledAndEachLayerKeepsItsZoom() throws Exception {
        AppContext context = new AppContext();
        Config2 site = new Config2("Site", tmp, false);
        ProjectRegistry.getInstance().register(site);
        ItemSelectionModel model = new ItemSelectionModel();
        assertTrue(model.initialize());
        assertEquals(ActivationState.READY, model.getState());
        ColoredItem a = new ColoredItem(context);
        ColoredItem b = new ColoredItem(context);
        model.addItem(new SelectionTreeItem(a));
        model.addItem(new SelectionTreeItem(b));
        assertTrue(context.getSelection().containsAll(List.of(a, b)));

        // a second entry of the same item merges into the first; another key is not found
        SelectionTreeItem again = new SelectionTreeItem(a);
        again.setSelected(false);
        model.addItem(again);
        assertEquals(2, model.getItems().size());
        assertFalse(model.isItemSelected(a));
        assertNull(model.findItem(new ColoredItem(context)));

        // a toggle of the unselected entry keeps it; of the selected one takes it away
        model.addItem(new SelectionTreeItem(a), false);
        assertTrue(model.containsItem(a));
        model.addItem(new SelectionTreeItem(b), false);
        assertFalse(model.containsItem(b));
        assertFalse(context.getSelection().contains(b));
        assertTrue(model.removeItems(List.of(a)));
        assertFalse(model.removeItems(List.of(a)));

        // each layer gets its view state; one without a model keeps the default zoom
        model.updateLayerView(site, 2f, 30f, false);
        assertNotNull(model.getViewState(site));
        assertEquals(1, model.getViewState(site).getZoom().getX());
        model.setFeature(a);
        assertEquals(List.of(a), model.getItemKeys());
    }

    @Test
    void settingsOfATabMergedFromTheirTextAndReadWithTheGeneralEntryAsFallback() {
        ConfigMap src = new ConfigMap();
        src.put("tab.titles.items", "Name,Type");
        src.put("tab.columns.items", "name=width; size=80|name=type");
        src.put("tab.settings.items", "rows=20; sort=name");
        src.put("tab.display.name.items", "Items");
        ConfigMap merged = TabbedPanels.mergeSettings(src, null, "items");
        assertEquals(List.of("Name", "Type"), List.of(TabbedPanels.getStringArray(merged, "items")));
        assertEquals(2, TabbedPanels.getList(merged, "items").size());
        assertEquals("80", TabbedPanels.getList(merged, "items").get(0).get("size"));
        assertEquals("name", TabbedPanels.getSubSettings(merged, "items").get("sort"));
        assertEquals("items", merged.get("Items"));

        ConfigMap settings = new ConfigMap();
        settings.put("tab.titles", new String[] { "All" });
        settings.put("tab.size.items", "24");
        settings.put("tab.filter.bar.shown.items", "FALSE");
        assertEquals("All", TabbedPanels.getStringArray(settings, "other")[0]);
        assertEquals(24, TabbedPanels.getInt(settings, "items"));
        assertEquals(TabbedPanels.DEFAULT_SIZE, TabbedPanels.getInt(settings, "other"));
        assertFalse(TabbedPanels.getBoolean(settings, "items"));
        assertTrue(TabbedPanels.getBoolean(settings, "other"));
    }
}
