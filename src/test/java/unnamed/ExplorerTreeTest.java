package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Project > Project explorer: the project's items in the tree table; typing after a double-click in a folder's search cell filters it. */
class ExplorerTreeTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static ColoredItem item(ColoredItem parent, String name) {
        ColoredItem item = new ColoredItem();
        item.setName(name);
        parent.add(item);
        return item;
    }

    private static List<String> rows(SearchableTreeTable table) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            rows.add(table.getValueAt(r, 0) + "|" + java.util.Objects.toString(table.getValueAt(r, 2), ""));
        }
        return rows;
    }

    @Test
    void itemsAreListedAndAFolderIsFilteredByTyping() throws Exception {
        Config2 project = new Config2("Site", Files.createDirectories(dir.resolve("project")), true);
        project.loadItems(null, 1);
        ColoredItem area = item(project.getEntity().getRoot(), "Area 1");
        item(area, "Scan 1");
        item(area, "Scan 2");
        item(area, "Model");
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Project explorer");
        WindowFrame explorer = Screens.showing(WindowFrame.class);
        SearchableTreeTable table = Screens.all(explorer, SearchableTreeTable.class).get(0);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of("Area 1|", "Scan 1|", "Scan 2|", "Model|"), rows(table));
        SwingUtilities.invokeAndWait(() -> {
            table.setRowSelectionInterval(0, 0);
            Rectangle cell = table.getCellRect(0, 2, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
            for (char c : "scan".toCharArray()) {
                table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
            }
        });
        assertEquals(List.of("Area 1|scan", "Scan 1|", "Scan 2|"), rows(table));
        // Enter ends the typing; a double-click in the filter column shows the whole folder again
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        SwingUtilities.invokeAndWait(() -> {
            Rectangle cell = table.getCellRect(0, 3, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(List.of("Area 1|", "Scan 1|", "Scan 2|", "Model|"), rows(table));
    }
}
