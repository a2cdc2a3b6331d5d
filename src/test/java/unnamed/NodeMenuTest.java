package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A tree node's context menu (ContextMenuFactory): open, go to the linked target, add the folder's contents to the selection. */
class NodeMenuTest {

    static class Part extends Document2 {
        Part(Context context, Config2 project, String name) {
            super(context, project);
            setName(name, false);
            description = name;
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

    /**
     * A report written by hand, as Import models reads it: a face Front, whose parts are Wall (with its part Door) and
     * Roof, and a face Back; each line names its face.
     */
    static Path shed(Path dir) throws Exception {
        StringBuilder report = new StringBuilder("Name: Shed\nItems:\n  Shed\n");
        String[] faces = {"2 Front", "3 Wall", "4 Door", "3 Roof", "2 Back"};
        for (int i = 0; i < faces.length; i++) {
            String[] face = faces[i].split(" ");
            report.append("  ".repeat(Integer.parseInt(face[0]))).append("face\t#3501\tname=").append(face[1])
                    .append("\tbase=0 0 0 1 0 0 0 1 0").append(String.format("\tvertex=0 0 %d\tvertex=1 0 %d\tvertex=1 1 %d"
                    + "\tvertex=0 1 %d", i, i, i, i)).append("\tthickness=2\n");
        }
        return Files.writeString(dir.resolve("shed.vsz"), report);
    }

    /**
     * The faces of the report imported into a project opened as the start opens it, and the row of Front pressed in
     * Project > Browse modules: Front is the project's selected document. The main window.
     */
    static CommandFrame selectFront(AppContext context, Path dir) throws Exception {
        Screens.start(context, Files.createDirectories(dir.resolve("site")));
        CommandFrame frame = context.getMainWindow().getCommandFrame();
        ModelImportTest.importModel(frame, ProjectRegistry.current(), shed(dir), false, false, null);
        Screens.clickMenu(frame, "Project", "Browse modules");
        TreeTableSuppressibleView modules = Screens.all(Screens.showing(BrowserFrame.class), TreeTableSuppressibleView.class).get(0);
        SwingUtilities.invokeAndWait(() -> press(modules, 0, 0, MouseEvent.BUTTON1));
        return frame;
    }

    /** Then Project > Document tree: the tree of Front's parts. */
    static DetailTreeTableView documentTree(AppContext context, Path dir) throws Exception {
        Screens.clickMenu(selectFront(context, dir), "Project", "Document tree");
        return Screens.all(Screens.showing(JFrame.class, f -> "Front".equals(f.getTitle())), DetailTreeTableView.class).get(0);
    }

    /** A press and release of the mouse button on the cell. */
    static void press(BaseTreeTable table, int row, int column, int button) {
        Rectangle cell = table.getCellRect(row, column, true);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            table.dispatchEvent(new MouseEvent(table, id, 0, 0, cell.x + 2, cell.y + 2, 1, button == MouseEvent.BUTTON3, button));
        }
    }

    /**
     * Project > Document tree of an imported face: a right click on a part's row shows its menu, whose entries add it to
     * the selection (View > Selection lists it) and open its children.
     */
    @Test
    void rightClickInTheDocumentTreeShowsTheNodeMenu(@TempDir Path dir) throws Exception {
        AppContext context = new AppContext();
        DetailTreeTableView tree = documentTree(context, dir);
        assertEquals("Wall", tree.getValueAt(0, 0));
        rightClickFirstRow(tree, "Add to selection");
        assertEquals("[Wall]", context.getSelection().stream().map(ColoredItem::getName).toList().toString());
        Screens.clickMenu(context.getMainWindow().getCommandFrame(), "View", "Selection");
        JDialog selection = Screens.showing(JDialog.class, d -> "Selection".equals(d.getTitle()));
        assertEquals(1, Screens.all(selection, DataTable.class).get(0).getRowCount());
        // its expand entry opens the row's children once the menu closes
        rightClickFirstRow(tree, "Expand the children");
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(tree.isExpanded(0));
        assertEquals("Door", tree.getValueAt(1, 0));
    }

    /** A right click on the tree's first row, and the entry of its menu picked; the menu closes. */
    static void rightClickFirstRow(BaseTreeTable tree, String entry) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            press(tree, 0, 0, MouseEvent.BUTTON3);
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            Screens.all(menu, JMenuItem.class).stream().filter(i -> i.getText().equals(entry)).findFirst().orElseThrow().doClick();
            menu.setVisible(false);
        });
    }

    @Test
    void menuOpensGoesToTargetAndSelectsContents() throws Exception {
        Config2 project = new Config2("Tree", Files.createTempDirectory("tree"), false);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        Part folder = new Part(context, project, "Deck");
        Part a = new Part(context, project, "A-1");
        Part b = new Part(context, project, "B-1");
        Part target = new Part(context, project, "Valve V-2");
        folder.add(a);
        folder.add(b);
        folder.link("connects", target, false);

        List<MenuEntry2> entries = new ContextMenuFactory(new DetailViewModel(context, folder), folder).getItems(null);

        run(entries, "Go to Valve V-2");
        assertSame(target, ProjectRegistry.getCurrentDocument());
        run(entries, "Open");
        assertSame(folder, ProjectRegistry.getCurrentDocument());
        run(entries, "Add contents to selection");
        assertEquals(Set.of(a, b), context.getSelection());
        assertTrue(entries.stream().anyMatch(e -> e instanceof MenuItem m && m.getText().equals("Refresh")));
    }

    private static void run(List<MenuEntry2> entries, String text) {
        entries.stream().filter(e -> e instanceof MenuItem m && m.getText().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("no entry " + text)).getAction().run();
    }
}
