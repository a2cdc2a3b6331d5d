package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Validation of documents through a shared folder: alice submits an export, the watcher sends it to the shared
 * folder, bob (a validator) validates or refuses it in the validation dialog.
 */
class ValidationTest {

    @TempDir
    Path tmp;

    private static AppContext context;
    private Path storage;
    private Path shared;
    private Config2 project;

    /** The program after the licence check, in a project whose documents alice submits and bob validates. */
    private void start() throws Exception {
        storage = Files.createDirectories(tmp.resolve("storage"));
        shared = Files.createDirectories(tmp.resolve("shared"));
        if (context == null) {
            context = new AppContext();
            PanelFactory.create().setContext(context);
        }
        PanelFactory.getInstance().itemMap.clear();
        Settings settings = Settings.getInstance();
        settings.setPath(storage, "storage.dir");
        settings.setPath(storage, "document.output");
        settings.setPath(tmp, "base.path");
        settings.setPath(shared, "validation.folders");
        settings.setPath(Path.of("alice"), "user.name");
        settings.setAttribute("validation.config", ConfigEntry.parse("MANDATORYVALIDATION", "alice:USER,bob:VALIDATION"));
        newRun();
        project = new Config2("Site", Files.createDirectories(tmp.resolve("project")), true);
        project.openIn(null);
        settings.setProject(project);
        context.post(EventType.APP_READY, null);
    }

    /** A new run of the program: its file list and its watcher are made anew, for the settings of the run. */
    @AfterAll
    static void newRun() throws ReflectiveOperationException {
        for (Field once : List.of(AppContext.class.getDeclaredField("fileWatcher"),
                FileListManager.class.getDeclaredField("instance"))) {
            once.setAccessible(true);
            once.set(null, null);
        }
    }

    /** alice selects a document of the project and opens Project > Export for validation. */
    private ValidationDialog exportForValidation(long id) throws Exception {
        NodeMenuTest.Part document = new NodeMenuTest.Part(context, project, "Plan");
        new ExportJob(project.getGroup(), document, "Plan", null);
        document.setId(id, false);
        ColoredItem wall = new ColoredItem();
        wall.setName("Wall", false);
        document.add(wall);
        project.select(document);
        SwingUtilities.invokeLater(() -> context.getMainWindow().handleCommand("exportForValidation"));
        return dialog();
    }

    /** alice exports a document of the project for validation; the watcher sends the report to the shared folder. */
    private Document4 submit(long id) throws Exception {
        ValidationDialog dialog = exportForValidation(id);
        click(dialog, "Export");
        String name = id + "_Site_alice.vsz";
        waitFor(() -> Files.exists(shared.resolve(name)) && entry(name) != null && entry(name).getExportJob() != null);
        return entry(name);
    }

    private static Document4 entry(String file) {
        return FileListManager.getInstance().findEntry(Settings.getInstance().getStorageDir().resolve(file));
    }

    private static ValidationDialog dialog() throws Exception {
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof ValidationDialog && w.isShowing()));
        return (ValidationDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof ValidationDialog && w.isShowing()).findFirst().get();
    }

    /** bob opens the entry, writes his notes and answers with the button. */
    private static void answer(ValidationDialog dialog, String notes, String button) throws Exception {
        Settings.getInstance().setPath(Path.of("bob"), "user.name");
        SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), JTextArea.class).get(0).setText(notes));
        click(dialog, button);
        waitFor(() -> !dialog.isShowing());
    }

    private static void click(Container c, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(c, AbstractButton.class).stream()
                .filter(b -> text.equals(b.getText())).findFirst().get().doClick());
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(condition.getAsBoolean());
    }

    private static boolean card(String title) {
        return PanelFactory.getInstance().itemMap.values().stream().anyMatch(v -> v.getTitle().equals(title));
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

    /** The texts of the shown buttons, each of which lies inside the dialog; the dialog paints. */
    private static List<String> shownButtons(ValidationDialog dialog) throws Exception {
        BufferedImage image = new BufferedImage(dialog.getWidth(), dialog.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> dialog.paint(image.getGraphics()));
        assertNotEquals(image.getRGB(5, 5), image.getRGB(dialog.getWidth() / 2, dialog.getHeight() / 2));
        List<String> shown = new ArrayList<>();
        Rectangle inside = dialog.getContentPane().getBounds();
        for (AbstractButton b : find(dialog.getContentPane(), AbstractButton.class)) {
            if (b.isShowing()) {
                Rectangle at = SwingUtilities.convertRectangle(b.getParent(), b.getBounds(), dialog.getContentPane());
                assertTrue(new Rectangle(inside.getSize()).contains(at), b.getText() + " lies outside the dialog");
                shown.add(b.getText() + (b.isEnabled() ? "" : " (off)"));
            }
        }
        return shown;
    }

    @Test
    void aSubmittedDocumentGoesToTheSharedFolderAndIsValidatedFromTheFileList() throws Exception {
        start();
        Document4 entry = submit(7);
        submit(9);
        String report = Files.readString(entry.getFile());
        assertTrue(report.startsWith("Name: 7_Site_alice\nOwner: alice\nAuthor: alice\nDocument: Site\n"), report);
        assertTrue(report.endsWith("Status: Pending\nItems:\n  Plan\tPlan\n    Wall\n"), report);
        assertEquals(report, Files.readString(shared.resolve("7_Site_alice.vsz")));
        assertEquals(EntryState.PENDING, entry.getState());

        JTable table = FileListManager.getInstance().table;
        Rectangle row = table.getCellRect(0, 0, true);
        SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, row.x + 1, row.y + 1, 2, false, MouseEvent.BUTTON1)));
        answer(dialog(), "Complete", "Validate");
        waitFor(() -> entry.getState() == EntryState.VALIDATED && card("DOCUMENT VALIDATED"));
        // the document validated keeps its row, above the one submitted after it
        assertEquals(entry.getFile(), FileListManager.getInstance().getEntryAt(0).getFile());
        report = Files.readString(entry.getFile());
        assertTrue(report.contains("Owner: alice\nAuthor: bob\n"), report);
        assertTrue(report.contains("Title: Complete\nStatus: Validated\nNotes: "), report);
        assertTrue(report.endsWith("Complete\nItems:\n  7_Site_alice\n    Wall\n"), report);
        assertEquals(report, Files.readString(shared.resolve("7_Site_alice.vsz")));
        // the export is noted on the document in the project's list of documents in validation
        ColoredItem document = ColoredItem.find(project.getEntity().getItem(ChangeSource.ValidationProcess), "7_Site_alice");
        assertTrue(document.log.get(document.log.size() - 1).endsWith(" Exported: 7_Site_alice (Site, Complete) -> "));
    }

    @Test
    void aRefusalExportsTheDocumentAgainWithTheValidatorsNotes() throws Exception {
        start();
        Document4 entry = submit(8);
        SwingUtilities.invokeLater(() -> FileListManager.getInstance().openEditor(entry));
        answer(dialog(), "The door is missing", "Refuse");
        waitFor(() -> entry.getState() == EntryState.REFUSED && card("DOCUMENT REFUSED"));
        String report = Files.readString(entry.getFile());
        assertTrue(report.contains("Owner: alice\nAuthor: bob\nDocument: alice\n"), report);
        assertTrue(report.endsWith("Status: Refused\nNotes: The door is missing\nItems:\n  8_Site_alice\n    Wall\n"), report);
        assertEquals("The door is missing", entry.getComment());
    }

    @Test
    void theDialogsShowTheirControlsAndClosingOneCancels() throws Exception {
        start();
        ValidationDialog submitting = exportForValidation(0);
        assertEquals(List.of("Submit for validation", "Export now (off)", "Document created (off)", "Export", "Cancel"),
                shownButtons(submitting));
        assertEquals("0_Site_alice", find(submitting.getContentPane(), JTextField.class).get(1).getText());
        click(submitting, "Cancel");
        waitFor(() -> !submitting.isDisplayable());

        Document4 entry = submit(9);
        AppContext.getWatcher().getValidator().askForValidation(entry);
        MessagePanel2 card = (MessagePanel2) PanelFactory.getInstance().itemMap.values().stream()
                .filter(v -> v.getTitle().equals("VALIDATION ASKED")).findFirst().get();
        SwingUtilities.invokeLater(card.getActionButton()::doClick);
        ValidationDialog validating = dialog();
        assertEquals(List.of("Document created (off)", "Validate", "Cancel", "Refuse (off)"), shownButtons(validating));
        List<JTextField> fields = find(validating.getContentPane(), JTextField.class);
        assertEquals("9_Site_alice Site 9_Site_alice.vsz", fields.get(1).getText() + " " + fields.get(3).getText()
                + " " + fields.get(2).getText());
        String report = Files.readString(entry.getFile());
        SwingUtilities.invokeAndWait(() -> validating.dispatchEvent(new WindowEvent(validating, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> !validating.isDisplayable());
        assertEquals(report, Files.readString(entry.getFile()));
    }
}
