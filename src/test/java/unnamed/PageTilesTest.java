package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/** A panorama cut into tiles for the sphere viewer (an import job's way in): tiles right to left, preview, page file. */
class PageTilesTest {

    @Test
    void panoramaIsCutIntoTiles() throws Exception {
        Path dir = Files.createTempDirectory("tiles");
        BufferedImage pano = new BufferedImage(2048, 1024, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = pano.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 1024, 1024);
        g.setColor(Color.BLUE);
        g.fillRect(1024, 0, 1024, 1024);
        g.dispose();
        Path file = dir.resolve("pano.jpg");
        ImageIO.write(pano, "jpg", file.toFile());

        ProgressWorker worker = new ProgressWorker();
        ConfigMap weights = new ConfigMap();
        weights.put("tiles", 1f);
        worker.setKey("tiles");
        worker.setWeights(weights);
        worker.setWeight(1);
        assertTrue(new PageTileRenderer(new SystemInfo(0, "pano", file.toFile()), dir).renderTiles(worker));

        Path tiles = dir.resolve("pano/tiles");
        BufferedImage first = ImageIO.read(tiles.resolve("pano_tile_0_0.jpg").toFile());
        BufferedImage second = ImageIO.read(tiles.resolve("pano_tile_0_1.jpg").toFile());
        assertEquals(1024, first.getWidth());
        assertTrue((first.getRGB(512, 512) & 0xff) > 200, "column 0 is the image's right end");
        assertTrue((second.getRGB(512, 512) >> 16 & 0xff) > 200);
        assertEquals(5000, ImageIO.read(tiles.resolve("pano_page.jpg").toFile()).getWidth(), "at least minWidth");
        Properties page = new Properties();
        try (Reader in = Files.newBufferedReader(dir.resolve("pano/pano.page"))) {
            page.load(in);
        }
        assertEquals("2", page.getProperty("rows"));
    }
}
