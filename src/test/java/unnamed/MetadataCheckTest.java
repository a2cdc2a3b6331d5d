package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Metadata from a table file, from the main window's Project > Metadata from a table item. */
class MetadataCheckTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    private static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (text == null || c instanceof AbstractButton b && text.equals(b.getText().trim()))) {
                return type.cast(c);
            }
            if (c instanceof Container k) {
                T found = find(k, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JDialog showing(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog d && d.isShowing() && title.equals(d.getTitle())) {
                    return d;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Chooses the table, validates, and gives the report shown (the report pane is closed). */
    private static String validate(JDialog dialog, Path table) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = find(dialog.getContentPane(), JTextField.class, null);
            field.setText(table.toString());
            field.postActionEvent();
        });
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeLater(() -> find(dialog.getContentPane(), AbstractButton.class, "Validate").doClick());
        JDialog report = showing("Metadata");
        assertNotNull(report);
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            text[0] = find(report.getContentPane(), JTextArea.class, null).getText();
            report.dispose();
        });
        SwingUtilities.invokeAndWait(() -> { });
        return text[0];
    }

    /** The first document of a model of the OBJ text imported through Project > Import models. */
    private static Document3 imported(CommandFrame frame, Path file, String obj) throws Exception {
        Files.writeString(file, "v 0 0 0\nv 1 0 0\nv 0 1 0\n" + obj);
        return ModelImportTest.importModel(frame, ProjectRegistry.current(), file, false, false, null).documentStream()
                .findFirst().orElseThrow();
    }

    /** The documents of imported models, found by the name of the file each was imported from. */
    @Test
    void tableMetadataGoesToTheNamedDocuments() throws Exception {
        AppContext context = new AppContext();
        Screens.start(context, Files.createDirectories(dir.resolve("site")));
        CommandFrame frame = context.getMainWindow().getCommandFrame();
        Document3 a = imported(frame, dir.resolve("a.obj"), "f 1 2 3\n");
        Document3 b1 = imported(frame, dir.resolve("b.obj"), "g one\nf 1 2 3\ng two\nf 3 2 1\n");
        Document3 b2 = (Document3) b1.getParent().children.get(1);
        Document3 c = imported(frame, dir.resolve("c.obj"), "f 1 2 3\n");
        Config2 project = ProjectRegistry.current();
        c.setModified(true);
        Path bad = Files.writeString(dir.resolve("bad.csv"), "file\na.obj\n");
        Path table = Files.writeString(dir.resolve("meta.csv"), "file;owner;floor\na.obj;Ann;1\nb.obj;Bob;2\nc.obj;Cy;3\nz.obj;Zoe;4\n");
        Screens.clickMenu(frame, "Project", "Metadata from a table");
        JDialog dialog = showing("Metadata from a table");
        assertNotNull(dialog);

        // a table without metadata columns: reported, and the dialog refuses to close
        assertTrue(validate(dialog, bad).contains("No metadata column in " + bad));
        assertTrue(dialog.isShowing());
        assertNull(a.getProperty("owner"));

        // the table applied: matched, missing, duplicated names and unsaved documents reported
        String report = validate(dialog, table);
        assertTrue(!dialog.isShowing());
        assertEquals("Ann", a.getProperty("owner"));
        assertEquals("2", b1.getProperty("floor"));
        assertEquals("Bob", b2.getProperty("owner"));
        assertNull(c.getProperty("owner"));
        assertTrue(report.contains("Documents changed:\n  3"), report);
        assertTrue(report.contains("Missing:\n  z.obj"), report);
        assertTrue(report.contains("Duplicate:\n  b.obj: 2 documents"), report);
        assertTrue(report.contains("Documents left alone (unsaved changes):\n  1"), report);

        // Esc closes the dialog
        SwingUtilities.invokeLater(() -> new MetadataCheck(project, null).show(null));
        JDialog again = showing("Metadata from a table");
        SwingUtilities.invokeAndWait(() -> again.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                .actionPerformed(new java.awt.event.ActionEvent(again, 0, "")));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(!again.isShowing());
    }
}
