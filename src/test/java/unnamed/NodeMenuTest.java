package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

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

    /** Project > Document tree: a right click on a document's row shows its menu, whose entry adds it to the selection. */
    @Test
    void rightClickInTheDocumentTreeShowsTheNodeMenu() throws Exception {
        Config2 project = new Config2("Site", Files.createTempDirectory("menu"), true);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        Part deck = new Part(context, project, "Deck"), a = new Part(context, project, "A-1"), b = new Part(context, project, "B-2");
        deck.add(a);
        a.add(b);
        project.select(deck);
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Document tree");
        JFrame window = Screens.showing(JFrame.class, f -> "Deck".equals(f.getTitle()));
        DetailTreeTableView tree = Screens.all(window, DetailTreeTableView.class).get(0);
        rightClickFirstRow(tree, "Add to selection");
        assertEquals(Set.of(a), context.getSelection());
        // its expand entry opens the row's children once the menu closes
        rightClickFirstRow(tree, "Expand the children");
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(tree.isExpanded(0));
        assertEquals(2, tree.getRowCount());
    }

    /** A right click on the tree's first row, and the entry of its menu picked; the menu closes. */
    private static void rightClickFirstRow(DetailTreeTableView tree, String entry) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Rectangle cell = tree.getCellRect(0, 0, true);
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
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
