package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Project > Schedule, Data sets: the project's data sets in a tree table, following its changes; right-click menu. */
class ModuleTreeTest {
    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void dataSetTableFollowsTheProjectAndOpensTheDatasetMenu() throws Exception {
        AppContext context = new AppContext();
        ModuleTree[] table = new ModuleTree[1];
        Project2[] project = new Project2[1];
        SwingUtilities.invokeAndWait(() -> {
            context.getMainWindow().openMainWindow("MySurvey");
            context.getMainWindow().handleCommand("schedule");
            ScheduleFrame schedule = context.getMainWindow().openSchedule();
            project[0] = schedule.getPresenter();
            JTabbedPane tabs = Screens.all(schedule.getContentPane(), JTabbedPane.class).get(0);
            tabs.setSelectedIndex(tabs.indexOfTab("Data sets"));
            table[0] = (ModuleTree) ((JScrollPane) tabs.getSelectedComponent()).getViewport().getView();
        });
        ModuleTree t = table[0];
        Dataset a = new Dataset(project[0], 1, "Scans"), b = new Dataset(project[0], 2, "Models");
        SwingUtilities.invokeAndWait(() -> {
            project[0].addDataset(a);
            project[0].addDataset(b);
            t.expandAll();
            assertEquals(2, t.getRowCount());
            assertEquals(List.of("Models", "2"), List.of(t.getValueAt(1, 0).toString(), t.getValueAt(1, 1).toString()));
            b.setName("Models 2");
            project[0].updateDataset(b);
            assertEquals("Models 2", t.getValueAt(1, 0).toString());
            project[0].remove(a);
            assertEquals(1, t.getRowCount());

            t.setRowSelectionInterval(0, 0);
            t.mousePressed(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            assertEquals("Track list...", ((JMenuItem) menu.getComponent(0)).getText());
            menu.setVisible(false);
        });
    }
}
