package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Named points read from a text file into the open project (Project > Import points), a bad line skipped. */
class FileImportActionTest {

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void pointsFiledByCategory() throws Exception {
        AppContext context = new AppContext();
        Path dir = Files.createTempDirectory("points");
        Config2 project = new Config2("Points", dir, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        Path file = Files.writeString(dir.resolve("points.csv"),
                "P1,Survey/Marks,100.5,200.25,3,7,site notes\nbad,line\nP2,,1,2,3\n");

        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Import points");
        FileChooserDialog2 chooser = Screens.chooser();
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new java.io.File[] {file.toFile()});
            chooser.approveSelection();
        });
        ColoredItem root = project.getWorkspace().getCurrentView();
        Screens.await(() -> ColoredItem.find(root, "P2") != null);
        SwingUtilities.invokeAndWait(() -> { });

        Selection p1 = (Selection) ColoredItem.find(root, "P1");
        assertEquals("Marks", p1.getParent().getName());
        assertEquals("Survey", p1.getParent().getParent().getName());
        assertEquals(200.25, p1.getCenter().x, 1e-9);
        assertEquals(100.5, p1.getCenter().y, 1e-9);
        assertEquals("7", p1.getAttribute("value"));
        assertEquals("site notes", p1.getAttribute("notes"));
        assertNull(p1.getAttribute("category"));
        assertEquals(root, ColoredItem.find(root, "P2").getParent());
        assertNull(ColoredItem.find(root, "bad"));
    }
}
