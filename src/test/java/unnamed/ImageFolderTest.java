package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The image folder browser from Project > Image folder: images listed and previewed, added by drop, removed. */
class ImageFolderTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    private static File image(Path file) throws Exception {
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
        return file.toFile();
    }

    @Test
    void imagesAreListedPreviewedAddedAndRemoved() throws Exception {
        Path folder = Files.createDirectories(dir.resolve("photos"));
        image(folder.resolve("a.png"));
        image(folder.resolve("b.png"));
        Files.writeString(folder.resolve("notes.txt"), "not an image");
        File dropped = image(dir.resolve("c.png"));
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Image folder");
        JDialog chooserDialog = Screens.showing(JDialog.class, d -> !Screens.all(d, JFileChooser.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = Screens.all(chooserDialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(folder.toFile());
            chooser.approveSelection();
        });
        ImageBrowserDialog browser = Screens.showing(ImageBrowserDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            JList<?> list = Screens.all(browser, JList.class).get(0);
            assertEquals("Image folder: photos", browser.getTitle());
            assertEquals(2, list.getModel().getSize());
            assertTrue(Screens.all(browser, JLabel.class).stream().anyMatch(l -> l.getText().equals("Image: " + folder.resolve("a.png"))));
            new FolderDropHandler(browser).addFiles(List.of(dropped, folder.resolve("notes.txt").toFile()));
            assertEquals(3, list.getModel().getSize());
            assertEquals("c.png", list.getSelectedValue());
            list.setSelectedIndex(0);
            for (AbstractButton b : Screens.all(browser, AbstractButton.class)) {
                if ("Remove the selected image from the list".equals(b.getToolTipText())) {
                    b.doClick();
                }
            }
            assertEquals(List.of(folder.resolve("b.png"), dropped.toPath()), browser.folder.getPaths());
        });
    }
}
