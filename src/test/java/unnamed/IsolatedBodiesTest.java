package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The project's bodies beside a 3D view in manual focus mode (View > Isolated bodies): the picked bodies alone stay visible. */
class IsolatedBodiesTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void theSelectedBodiesAloneStayVisible() throws Exception {
        Project project = new Project(tmp);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        ArchiveSource[] bodies = new ArchiveSource[3];
        for (int i = 0; i < bodies.length; i++) {
            bodies[i] = new ArchiveSource();
            bodies[i].addItem(new ItemEntry(1, "P" + i, i, 0, 0, ItemType.PREDEFINED, false));
            bodies[i].addItem(new ItemEntry(2, "Q" + i, i, 1, 0, ItemType.PREDEFINED, false));
            project.getRootNode().add(bodies[i]);
        }
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "View", "Isolated bodies");
        DocumentWindow window = Screens.showing(DocumentWindow.class);
        // none picked: all bodies show
        assertEquals(List.of(bodies[0], bodies[1], bodies[2]), shown(window.view));

        @SuppressWarnings("unchecked")
        JList<ArchiveSource> list = Screens.all(window, JList.class).get(0);
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndices(new int[] {0, 2}));
        assertEquals(List.of(bodies[0], bodies[2]), shown(window.view));
        assertEquals("2 of 3 bodies shown", Screens.all(window, javax.swing.JLabel.class).stream()
                .map(javax.swing.JLabel::getText).filter(t -> t.contains("bodies shown")).findFirst().orElse(""));
    }

    /** The bodies drawn in the view, in drawing order. */
    private static List<Object> shown(CameraView3D view) {
        List<Object> bodies = new ArrayList<>();
        BranchGroup group = view.bodies;
        for (int i = 0; i < group.numChildren(); i++) {
            bodies.add(group.getChild(i).getUserData());
        }
        return bodies;
    }
}
