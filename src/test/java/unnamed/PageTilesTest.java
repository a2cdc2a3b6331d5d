package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A UHD panorama imported (Project > Import a panorama) is cut into tiles for the sphere viewer: tiles right to left, preview, page file. */
class PageTilesTest {
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        Settings3.setLimit(10000);
        LicenseTypeState.setCurrent(null);
        Screens.disposeAll();
    }

    @Test
    void uhdPanoramaIsCutIntoTiles() throws Exception {
        BufferedImage pano = new BufferedImage(2048, 1024, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = pano.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 1024, 1024);
        g.setColor(Color.BLUE);
        g.fillRect(1024, 0, 1024, 1024);
        g.dispose();
        Path file = Files.createDirectories(dir.resolve("in")).resolve("pano.png");
        ImageIO.write(pano, "png", file.toFile());

        Config2 project = new Config2("Site", dir, false);
        project.loadItems(null, 0);
        ProjectRegistry.getInstance().register(project);
        AppContext context = new AppContext();
        CommandFrame[] frame = new CommandFrame[1];
        SwingUtilities.invokeAndWait(() -> frame[0] = context.getMainWindow().openMainWindow("MySurvey"));
        Screens.clickMenu(frame[0], "Project", "Import a panorama");
        ImportDialog d = Screens.showing(ImportDialog.class);
        Settings3.setLimit(2000);
        LicenseTypeState.setCurrent(EdfMode.EXPERT);
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(d.acceptImage(file));
            Screens.button(d.getContentPane(), "Import").doClick();
        });
        Screens.await(() -> !d.isDisplayable());
        assertFalse(d.isDisplayable());

        Path tiles = dir.resolve("panoramas/pano/tiles");
        BufferedImage first = ImageIO.read(tiles.resolve("pano_tile_0_0.jpg").toFile());
        BufferedImage second = ImageIO.read(tiles.resolve("pano_tile_0_1.jpg").toFile());
        assertEquals(1024, first.getWidth());
        assertTrue((first.getRGB(512, 512) & 0xff) > 200, "column 0 is the image's right end");
        assertTrue((second.getRGB(512, 512) >> 16 & 0xff) > 200);
        assertEquals(5000, ImageIO.read(tiles.resolve("pano_page.jpg").toFile()).getWidth(), "at least minWidth");
        Properties page = new Properties();
        try (Reader in = Files.newBufferedReader(dir.resolve("panoramas/pano/pano.page"))) {
            page.load(in);
        }
        assertEquals("2", page.getProperty("rows"));
        // the tile set is no layer of the import folder
        assertEquals(List.of("panoramas"), ImportSession.layers(project, dir.resolve("panoramas")).stream().map(PathResolver::getName).toList());
    }
}
