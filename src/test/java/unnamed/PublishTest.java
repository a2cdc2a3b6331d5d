package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Vector32;

/** Project > Publish: the design edited, built (a depth image of its sources rendered for each page) and copied to the publish folder. */
class PublishTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        AppConfig.PREFS.remove("overlay.DEMO_HQ_FLATTEN");
        Screens.disposeAll();
    }

    /** Answers the next message box with the button; its message. */
    private static String answer(String button) throws Exception {
        JDialog box = Screens.showing(JDialog.class, d -> !Screens.all(d, JOptionPane.class).isEmpty());
        String message = String.valueOf(Screens.all(box, JOptionPane.class).get(0).getMessage());
        SwingUtilities.invokeLater(Screens.button(box, button)::doClick);
        Screens.await(() -> !box.isShowing());
        return message;
    }

    /** A project with a page image (80 x 60, its camera at the origin looking along y) and a 2 m box from y on. */
    private Config2 project(double y) throws Exception {
        Config2 project = new Config2("Site", dir, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("page1.jpg").toFile());
        List<Vector32> corners = List.of(new Vector32(-1, y, -1), new Vector32(1, y + 2, 1), new Vector32(1, y, 1));
        project.getGroup().getCurrentView().add(new MeshItem("box", corners, List.of(), null));
        return project;
    }

    @Test
    void aDesignIsBuiltAndPublishedFromTheMenu() throws Exception {
        project(4);
        // the page's depth layer: none in its upper half, which masks the rendering there
        BufferedImage layer = new BufferedImage(80, 60, BufferedImage.TYPE_BYTE_GRAY);
        layer.getGraphics().fillRect(0, 32, 80, 28);
        ImageIO.write(layer, "jpg", dir.resolve("page1_depth.jpg").toFile());
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Publish");
        PublishDialog dialog = Screens.showing(PublishDialog.class);
        SwingUtilities.invokeAndWait(() -> Screens.all(dialog.getContentPane(), javax.swing.JTextField.class).get(0).setText("Hall"));
        SwingUtilities.invokeAndWait(Screens.button(dialog, "Apply")::doClick);
        SwingUtilities.invokeLater(Screens.button(dialog, "Build")::doClick);
        assertEquals("1 changed pages will be built. Build now?", answer("OK"));
        PatchDialog patch = Screens.showing(PatchDialog.class);
        SwingUtilities.invokeLater(Screens.button(patch, "OK")::doClick);
        answer("Yes");
        assertEquals("The design is built. Publish it now?", answer("Yes"));
        JDialog chooserDialog = Screens.showing(JDialog.class, d -> !Screens.all(d, JFileChooser.class).isEmpty());
        Path out = Files.createDirectories(dir.resolve("out"));
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = Screens.all(chooserDialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(out.toFile());
            chooser.approveSelection();
        });
        assertEquals("Publishing: the design was copied to " + out.resolve("Hall") + ". Open the folder?", answer("No"));

        Path published = out.resolve("Hall");
        for (String name : List.of("original", "original_depth", "original_depth_map", "preview", "preview_depth")) {
            assertTrue(Files.exists(published.resolve("page1_" + name + ".jpg")), name);
        }
        BufferedImage depth = ImageIO.read(published.resolve("page1_original_depth.jpg").toFile());
        assertTrue((depth.getRGB(40, 36) & 0xff) > 200, "the box's near face, below the middle");
        assertTrue((depth.getRGB(40, 24) & 0xff) < 30, "masked above the middle");
        assertTrue((depth.getRGB(5, 5) & 0xff) < 30, "nothing at the corner");
        assertTrue((depth.getRGB(24, 36) & 0xff) < 30, "the box ends at a quarter of the view's width");
        Design design = context.getCurrentDesign();
        assertEquals(DesignState.PUBLISHED, design.getState());
        assertEquals(PatchMode.DEMO_HQ_FLATTEN, design.getPatchMode());
        assertTrue(Files.readString(dir.resolve("design.properties")).contains("name=Hall"));
        SwingUtilities.invokeAndWait(Screens.button(dialog, "Close")::doClick);
    }

    @Test
    void aDesignWithoutSourcesInViewWritesNoImages() throws Exception {
        project(-6);
        AppContext context = new AppContext();
        SwingUtilities.invokeAndWait(() -> context.getMainWindow().openMainWindow("MySurvey"));
        List<String> messages = new java.util.ArrayList<>();
        assertEquals(PublishResult.SUCCESS, context.build((progress, message) -> messages.add(message)).get());
        assertTrue(messages.contains("No source is visible"), messages.toString());
        assertTrue(context.getCurrentDesign().getInstalls().isEmpty());

        ColoredItem view = ProjectRegistry.current().getGroup().getCurrentView();
        ColoredItem.collectItems(view).forEach(d -> d.setState(DrawState.DRAWN, false, false));
        messages.clear();
        assertEquals(PublishResult.VOLUME_PARAMS, context.build((progress, message) -> messages.add(message)).get());
        assertTrue(messages.contains("The design has nothing to render"), messages.toString());
    }
}
