package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The document files of the storage folder: their list with its states, the watcher, and the import dialog. */
class TrackedDocumentsTest {

    @TempDir
    Path tmp;

    private static AppContext context;
    private Path storage;

    /** The program after the licence check: its context, notification panel, settings and open project. */
    private AppContext start() throws Exception {
        storage = Files.createDirectories(tmp.resolve("storage"));
        if (context == null) {
            context = new AppContext();
            PanelFactory.create().setContext(context);
        }
        PanelFactory.getInstance().itemMap.clear();
        Settings settings = Settings.getInstance();
        settings.setPath(storage, "storage.dir");
        settings.setPath(tmp, "base.path");
        settings.setPath(storage, "selected.path");
        settings.setAttribute("validation.config", ConfigEntry.parse("DEFAULT", null));
        new Config2("Site", Files.createDirectories(tmp.resolve("project")), true);
        return context;
    }

    private void report(String file, String name) throws Exception {
        Files.writeString(storage.resolve(file), "Name: " + name + "\nOwner: alice\nItems:\n  Wall\n    Door\n");
    }

    private static Document4 entry(String file) {
        FileListManager manager = FileListManager.getInstance();
        for (int i = 0; i < manager.entryCount(); i++) {
            if (manager.getEntryAt(i).getFile().getFileName().toString().equals(file)) {
                return manager.getEntryAt(i);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(condition.getAsBoolean());
    }

    private static long cards(String title) {
        return PanelFactory.getInstance().itemMap.values().stream().filter(v -> v.getTitle().equals(title)).count();
    }

    private static String shownStatus(String file) {
        JTable table = FileListManager.getInstance().table;
        int column = ColumnId.stateColumn.getIndex();
        for (int row = 0; row < table.getRowCount(); row++) {
            if (table.getValueAt(row, ColumnId.fileNameColumn.getIndex()).toString().endsWith(file)) {
                return ((JLabel) table.getCellRenderer(row, column).getTableCellRendererComponent(table,
                        table.getValueAt(row, column), false, false, row, column)).getText();
            }
        }
        return null;
    }

    private static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(find((Container) k, type));
            }
        }
        return found;
    }

    private static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    @Test
    void filesOfTheStorageFolderAreListedWithTheirStatusAndEveryChangeIsNoticed() throws Exception {
        AppContext context = start();
        report("a.vsz", "Plan A");
        report("b.vsz", "Plan B");
        Files.writeString(storage.resolve("notes.txt"), "not a document");
        context.post(EventType.APP_READY, null);
        FileListManager manager = FileListManager.getInstance();
        assertEquals(2, manager.entryCount());
        assertEquals(1, cards("NEW DOCUMENTS"));

        manager.applyAction(entry("b.vsz"), FileListManager.THIRD_MODE);
        assertEquals("New", shownStatus("a.vsz"));
        assertEquals("Ignored", shownStatus("b.vsz"));

        report("c.vsz", "Plan C");
        waitFor(() -> entry("c.vsz") != null && cards("NEW DOCUMENT") == 1);
        for (int change = 1; change <= 2; change++) {
            Thread.sleep(1100);
            report("c.vsz", "Plan C, version " + change);
            int expected = change;
            waitFor(() -> cards("DOCUMENT CHANGED") == expected);
            assertEquals("Outdated", shownStatus("c.vsz"));
        }
        Files.delete(storage.resolve("a.vsz"));
        waitFor(() -> entry("a.vsz").getStatus() == FileStatus.DELETED);
        assertEquals("Deleted", shownStatus("a.vsz"));
    }

    @Test
    void theImportDialogCountsFiltersAndImportsTheChangedFiles() throws Exception {
        AppContext context = start();
        report("plan-a.vsz", "plan-a");
        report("plan-b.vsz", "plan-b");
        report("survey-c.vsz", "survey-c");
        context.post(EventType.APP_READY, null);
        SwingUtilities.invokeLater(() -> context.getMainWindow().handleCommand("documents"));
        waitFor(() -> FileListManager.getInstance().getProgressDialog().isShowing());
        SettingsDialog dialog = FileListManager.getInstance().getProgressDialog();
        JLabel status = find(dialog.getContentPane(), JLabel.class).stream()
                .filter(l -> l.getText().contains("import")).findFirst().get();
        assertEquals("3 new files in the folder to import", status.getText());

        SwingUtilities.invokeAndWait(button(dialog, "Import")::doClick);
        waitFor(() -> entry("plan-a.vsz").getStatus() == FileStatus.UP_TO_DATE
                && entry("survey-c.vsz").getStatus() == FileStatus.UP_TO_DATE);
        assertNotNull(entry("plan-b.vsz").getExportJob());
        assertTrue(Files.readString(tmp.resolve("project").resolve(FileListManager.defaultLabel)).contains("survey-c.vsz"));

        Thread.sleep(1100);
        report("plan-b.vsz", "plan-b, version 2");
        Files.delete(storage.resolve("survey-c.vsz"));
        report("plan-d.vsz", "plan-d");
        waitFor(() -> entry("plan-d.vsz") != null && entry("survey-c.vsz").getStatus() == FileStatus.DELETED
                && entry("plan-b.vsz").getStatus() == FileStatus.OUTDATED);
        SwingUtilities.invokeAndWait(dialog::refresh);
        assertEquals("1 new file in the folder to import, 1 changed file, 1 deleted file", status.getText());

        JTextField name = find(dialog.getContentPane(), JTextField.class).get(1);
        SwingUtilities.invokeAndWait(() -> {
            button(dialog, "Filter by name").doClick();
            name.setText("plan");
        });
        assertEquals(3, FileListManager.getInstance().table.getRowCount());
        SwingUtilities.invokeAndWait(button(dialog, "Import")::doClick);
        waitFor(() -> entry("plan-d.vsz").getStatus() == FileStatus.UP_TO_DATE && entry("survey-c.vsz") == null);
        assertEquals("plan-b, version 2", entry("plan-b.vsz").getName());
        SwingUtilities.invokeAndWait(dialog::close);
    }
}
