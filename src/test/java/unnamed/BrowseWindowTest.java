package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Project > Browse modules (BrowserFrame) and Project > Document tree (DetailTreeTableView). */
class BrowseWindowTest {
    @TempDir
    Path dir;

    static class Part extends Document2 {
        Part(Context context, Config2 project, String name) {
            super(context, project);
            setName(name, false);
        }

        @Override
        public String getTypeName() {
            return "PLATE";
        }
    }

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static List<String> rows(BaseTreeTable table) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < table.getRowCount(); r++) {
            rows.add(String.valueOf(table.getValueAt(r, 0)));
        }
        return rows;
    }

    private static void click(BaseTreeTable table, int row, int column) {
        table.changeSelection(row, column, false, false);
        Rectangle cell = table.getCellRect(row, column, true);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void moduleTreeSelectsIntoTheLinkedViewAndTheMarkedColumnUpdatesTheNode() throws Exception {
        Config2 project = new Config2("Site", Files.createDirectories(dir.resolve("project")), true);
        project.loadItems(null, 1);
        AppContext context = new AppContext();
        ProjectRegistry.getInstance().register(project);
        Part deck = new Part(context, project, "Deck"), scan = new Part(context, project, "Scan 1"), uhd = new Part(context, project, "Scan 1 UHD");
        project.getEntity().getRoot().add(deck);
        deck.add(scan);
        project.getEntity().getRoot().add(uhd);
        scan.link("uhd", uhd, false);
        scan.setFlagged(true);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Browse modules");
        BrowserFrame browser = Screens.showing(BrowserFrame.class);
        TreeTableSuppressibleView tree = Screens.all(browser, TreeTableSuppressibleView.class).get(0);
        SwingUtilities.invokeAndWait(tree::expandAll);
        assertEquals(List.of("Deck", "Scan 1", "Scan 1 UHD"), rows(tree));
        // the filter bar keeps the rows that match and their parents
        javax.swing.JTextField filter = Screens.all(Screens.all(browser, FilterPanel.class).get(0), javax.swing.JTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> filter.setText("scan 1"));
        assertEquals(List.of("Deck", "Scan 1", "Scan 1 UHD"), rows(tree));
        SwingUtilities.invokeAndWait(() -> filter.setText("uhd"));
        assertEquals(List.of("Scan 1 UHD"), rows(tree));
        SwingUtilities.invokeAndWait(() -> filter.setText(""));

        // a row selects its document in the project; the 3D view shows it with its UHD scan
        SwingUtilities.invokeAndWait(() -> click(tree, 1, 0));
        assertSame(scan, project.getSelected());
        assertSame(scan, browser.getSelection());
        CameraView3D view = Screens.all(browser, CameraViewPanel.class).get(0);
        assertEquals(Set.of(scan, uhd), view.getShownDocuments());
        // the Scan/UHD toggles: without the UHD part the view shows the scan alone
        JRadioButton scanUhd = Screens.all(browser, JRadioButton.class).get(2);
        SwingUtilities.invokeAndWait(scanUhd::doClick);
        assertEquals(Set.of(scan), view.getShownDocuments());

        // a selection made elsewhere selects the row
        SwingUtilities.invokeAndWait(() -> ProjectRegistry.getInstance().select(deck));
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(0, tree.getSelectedRow());
        assertEquals(Set.of(deck), view.getShownDocuments());

        // a click in the marked column (checked) clears the node's flag and stamps it
        SwingUtilities.invokeAndWait(() -> click(tree, 1, 1));
        assertFalse(scan.flagged);
        assertNotNull(scan.timestamp);
    }

    /** In the document tree of an imported face, each click in the marked column (checked) counts, on the row clicked. */
    @Test
    void documentTreeCountsTheClicksOfTheMarkedColumn() throws Exception {
        DetailTreeTableView tree = NodeMenuTest.documentTree(new AppContext(), dir);
        assertEquals(List.of("Wall", "Roof"), rows(tree));
        for (int row : new int[] {1, 1, 0}) {
            SwingUtilities.invokeAndWait(() -> NodeMenuTest.press(tree, row, 1, MouseEvent.BUTTON1));
        }
        assertEquals("Wall", ProjectRegistry.getCurrentDocument().getName());
        assertEquals(List.of("1", "2"), List.of(tree.getValueAt(0, 2), tree.getValueAt(1, 2)));
    }
}
