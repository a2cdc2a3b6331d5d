package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An OBJ model imported from the main window (Project > Import models) into the open project. */
class ModelImportTest {
    @TempDir
    Path tmp;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void objObjectsImportedAsMeshes() throws Exception {
        Config2 project = new Config2("Models", tmp, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        Path obj = Files.writeString(tmp.resolve("part.obj"),
                "v 0 0 0\nv 1 0 0\nv 0 2 0\nv 0 0 3\ng base\nf 1 2 3\ng side\nf 1 2 4\nf 2 3 4\n");
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Import models");

        FileChooserDialog2 chooser = Screens.all(Screens.showing(javax.swing.JDialog.class,
                d -> !Screens.all(d, FileChooserDialog2.class).isEmpty()), FileChooserDialog2.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] {obj.toFile()});
            chooser.approveSelection();
        });
        ImportFilesDialog dialog = Screens.showing(ImportFilesDialog.class);
        SwingUtilities.invokeAndWait(Screens.button(dialog, "Convert to native format")::doClick);
        SwingUtilities.invokeLater(Screens.button(dialog, "Import 1 file")::doClick);

        ColoredItem view = project.getWorkspace().getCurrentView();
        Screens.await(() -> ColoredItem.find(view, "part.obj") != null);
        ColoredItem model = ColoredItem.find(view, "part.obj");
        assertNotNull(model, "the model is in the project");
        List<String> meshes = new ArrayList<>();
        model.forEachChild(c -> meshes.add(c.getName() + ":" + c.getPolygonCount()));
        assertEquals(List.of("base:1", "side:2"), meshes);
        Bounds box = model.getBounds();
        assertEquals("[1.0, 3.0, 2.0]", List.of(box.max().x - box.min().x, box.max().y - box.min().y,
                box.max().z - box.min().z).toString(), "extent in the scene frame (file's y up turned to z up)");
    }
}
