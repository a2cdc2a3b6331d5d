package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Image files (ImageFileTools): folder scans, images per layer, entries rewritten with a backup; the colour button's window. */
class ImageFilesTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Screens.disposeAll();
    }

    @Test
    void keyEntriesAreRewrittenAndTheOldFileKeptWithItsDot() throws Exception {
        Path file = dir.resolve("scan.cfg");
        Files.writeString(file, "name=a\nsize=1\n#END\n");
        assertTrue(ImageFileTools.updateEntry(file.toFile(), "SIZE", "5", false));
        assertEquals(List.of("name=a", "SIZE=5", "#END"), Files.readAllLines(file));
        assertEquals(List.of("name=a", "size=1", "#END"), Files.readAllLines(dir.resolve("scan.bak")));
        // a new key goes before the end marker
        assertTrue(ImageFileTools.updateEntry(file.toFile(), "mode", "2", true));
        assertEquals(List.of("name=a", "SIZE=5", "mode=2", "#END"), Files.readAllLines(file));
    }

    @Test
    void indexLineIsRewrittenOrRefused() throws Exception {
        Path file = dir.resolve("page.txt");
        Files.writeString(file, "title\nindex=3\n");
        assertTrue(ImageFileTools.rewriteIndexed(file, 7));
        assertEquals(List.of("title", "index=7"), Files.readAllLines(file));
        assertEquals(List.of("title", "index=3"), Files.readAllLines(dir.resolve("page.bak")));
        Path plain = dir.resolve("plain.txt");
        Files.writeString(plain, "title\n");
        assertFalse(ImageFileTools.rewriteIndexed(plain, 7));
        assertEquals(List.of("title"), Files.readAllLines(plain));
    }

    @Test
    void foldersAreScannedForElementImages() throws Exception {
        Files.createDirectories(dir.resolve("sub"));
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("a.jpg").toFile());
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", dir.resolve("sub/b.jpg").toFile());
        Files.writeString(dir.resolve("notes.txt"), "no image");
        assertEquals(2, ImageFileTools.scanDirectory(dir.toFile()).size());
        assertEquals(0, ImageFileTools.scanDirectory(dir.toFile(), ScanMode.UHD_ONLY).size());
        assertEquals(2, ImageFileTools.scanDirectory(dir.toFile(), ScanMode.BOTH).size());
        assertEquals(0, ImageFileTools.scanDirectory(dir.resolve("notes.txt").toFile()).size());
    }

    @Test
    void imagesArePreparedPerLayer() {
        BufferedImage image = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, 0xffff0000);
        BufferedImage preview = ImageFileTools.prepareImage(LayerKind.PREVIEW, image, ImageFormat.JPG);
        assertEquals(640, preview.getWidth());
        assertEquals(360, preview.getHeight());
        assertEquals(BufferedImage.TYPE_INT_RGB, preview.getType());
        BufferedImage grey = ImageFileTools.prepareImage(LayerKind.NONE, image, ImageFormat.PNG);
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, grey.getType());
        int level = grey.getRGB(0, 0) & 0xff;
        assertEquals(level, grey.getRGB(0, 0) >> 16 & 0xff);
        assertSame(image, ImageFileTools.prepareImage(LayerKind.DEPTH, image, ImageFormat.PNG));
    }

    @Test
    void colourButtonWindowOpensFromItsMain() throws Exception {
        MainFrame.main(new String[0]);
        MainFrame frame = Screens.showing(MainFrame.class);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Enabled", Screens.all(frame, JCheckBox.class).get(0).getText());
            assertEquals(1, Screens.all(frame, JTextField.class).size());
            assertEquals(1, Screens.all(frame, ColorButton.class).size());
        });
    }
}
