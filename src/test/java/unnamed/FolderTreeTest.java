package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The folder tree table (ProjectTree): a project folder's subfolders, right-click menu of a folder. */
class FolderTreeTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void foldersAreListedAndOpenTheirMenu() throws Exception {
        Files.createDirectories(dir.resolve("scans/day 1"));
        Files.createDirectories(dir.resolve("models"));
        EntryTree tree = new EntryTree(dir);
        SwingUtilities.invokeAndWait(() -> {
            ProjectTree table = new ProjectTree(tree, new ExplorerModel(tree.toTree(), new String[] { "name", "path", "name" }), null, 120);
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            frame.pack();
            frame.setVisible(true);
            table.expandAll();
            assertEquals("models scans day 1", table.getValueAt(0, 0) + " " + table.getValueAt(1, 0) + " " + table.getValueAt(2, 0));
            // nothing selected: no menu
            table.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            assertEquals(0, Screens.all(frame.getLayeredPane(), JPopupMenu.class).size());
            table.changeSelection(1, 2, false, false);
            table.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            JPopupMenu menu = Screens.all(frame.getLayeredPane(), JPopupMenu.class).get(0);
            assertEquals("Open scans", ((JMenuItem) menu.getComponent(0)).getText());
        });
    }
}
