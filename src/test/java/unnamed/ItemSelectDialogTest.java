package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Paths;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The shared items, listed from the main window's Project > Shared items item and ticked for export. */
class ItemSelectDialogTest {
    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    void sharedItemsListedAndTicked() throws Exception {
        ColoredItem part = new ColoredItem();
        Document4 shared = new Document4(Paths.get("shared", "bracket.xml"));
        shared.setName("Bracket");
        shared.setOwner("anna");
        Entity plant = new Entity(7, "Plant", null, null);
        plant.setItem(part, true);
        shared.setEntity(plant);
        FileListManager.getInstance().addOrUpdateEntry(shared);
        FileListManager.getInstance().addOrUpdateEntry(new Document4(Paths.get("shared", "plain.xml")));
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> {
            CommandFrame frame = context.getMainWindow().openMainWindow("MySurvey");
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                JMenu menu = frame.getJMenuBar().getMenu(i);
                for (int k = 0; k < menu.getItemCount(); k++) {
                    JMenuItem item = menu.getItem(k);
                    if (item != null && item.getText().equals("Shared items")) {
                        SwingUtilities.invokeLater(item::doClick);
                    }
                }
            }
        });
        ItemSelectDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof ItemSelectDialog d && d.isShowing()) {
                    dialog = d;
                }
            }
        }
        assertNotNull(dialog);
        ItemTableModel2 model = dialog.getTableModel();
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(1, model.getModel().getRowCount(), "only entries holding an item are shared items");
            assertEquals("Bracket", model.table.getValueAt(0, 2));
            assertEquals("anna", model.table.getValueAt(0, 6));
            model.table.setValueAt(true, 0, Columns2.selectedColumn.index());
        });
        assertTrue(model.getModel().getRow(0).isSelected());
        assertEquals(part, model.getItem(0));

        // Export writes the ticked item's report beside its source
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("shared");
        part.setProperty(ExportDefaults.PATH_KEY, dir.resolve("bracket.xml").toString(), false);
        ItemSelectDialog shown = dialog;
        SwingUtilities.invokeLater(Screens.button(shown, "Export")::doClick);
        java.nio.file.Path report = dir.resolve(ReportExporter2.nameFormatV.formatName("bracket", true));
        Screens.await(() -> java.nio.file.Files.exists(report));
        assertTrue(java.nio.file.Files.readString(report).contains("Name: bracket"));
    }
}
