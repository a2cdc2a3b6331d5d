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
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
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

    private static FaceItem document(ColoredItem view, String fileName) {
        FaceItem doc = new FaceItem(fileName, List.of(new Bounds(0, 0, 0), new Bounds(1, 0, 0)), false, 0.01);
        doc.fileName = fileName;
        view.add(doc);
        return doc;
    }

    @Test
    void tableMetadataGoesToTheNamedDocuments() throws Exception {
        AppContext context = new AppContext();
        Config2 project = new Config2("Site", dir, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        ColoredItem view = project.getWorkspace().getCurrentView();
        FaceItem a = document(view, "a.dwg");
        FaceItem b1 = document(view, "b.dwg");
        FaceItem b2 = document(view, "b.dwg");
        FaceItem c = document(view, "c.dwg");
        c.setModified(true);
        Path bad = Files.writeString(dir.resolve("bad.csv"), "file\na.dwg\n");
        Path table = Files.writeString(dir.resolve("meta.csv"), "file;owner;floor\na.dwg;Ann;1\nb.dwg;Bob;2\nc.dwg;Cy;3\nz.dwg;Zoe;4\n");

        SwingUtilities.invokeAndWait(() -> {
            CommandFrame frame = context.getMainWindow().openMainWindow("MySurvey");
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                if (frame.getJMenuBar().getMenu(i).getText().equals("Project")) {
                    JMenuItem item = find(frame.getJMenuBar().getMenu(i).getPopupMenu(), JMenuItem.class, "Metadata from a table");
                    SwingUtilities.invokeLater(item::doClick);
                }
            }
        });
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
        assertTrue(report.contains("Missing:\n  z.dwg"), report);
        assertTrue(report.contains("Duplicate:\n  b.dwg: 2 documents"), report);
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
