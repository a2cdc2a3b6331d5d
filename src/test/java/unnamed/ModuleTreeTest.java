package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The dataset tree table: loaded from the project's dataset tree, reloaded when it changes, right-click menu. */
class ModuleTreeTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void datasetTableFollowsTheTreeAndOpensTheDatasetMenu() throws Exception {
        Context context = new AppContext();
        Project2 project = new Project2(context);
        Dataset a = new Dataset(project, 1, "Scans"), b = new Dataset(project, 2, "Models");
        ProjectTree2 tree = new ProjectTree2(project, context, new ArrayList<>(List.of(a)));
        SwingUtilities.invokeAndWait(() -> {
            ModuleTree table = new ModuleTree(tree, new ExplorerModel(tree.toTree(), new String[] { "name", "number.intValue" }), null, 120);
            tree.addListener(table);
            JFrame frame = new JFrame();
            frame.add(new JScrollPane(table));
            frame.pack();
            frame.setVisible(true);
            assertEquals(1, table.getIndex());
            table.expandAll();
            assertEquals(1, table.getRowCount());

            PaneA paste = new PaneA();
            paste.put("datasets", new ArrayList<>(List.of(a, b)));
            tree.onPaste(paste);
            assertEquals(2, table.getRowCount());
            assertEquals("Models", table.getValueAt(1, 0).toString());
            assertEquals("2", table.getValueAt(1, 1).toString());
            PaneA remove = new PaneA();
            remove.put("dataset", a);
            tree.onRemove(remove);
            assertEquals(1, table.getRowCount());

            table.setRowSelectionInterval(0, 0);
            table.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            assertTrue(Screens.all(frame.getLayeredPane(), JPopupMenu.class).get(0).isShowing());
        });
    }
}
