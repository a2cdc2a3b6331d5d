package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** SkyRenderer's main, run in a folder with its image and outlines: the panorama, the scaled image and the line plot. */
class SkyRendererTest {
    @TempDir
    Path dir;

    private static BufferedImage image(int rgb) {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    @Test
    void mainUnwrapsTheImageIntoAPanorama() throws Exception {
        ImageIO.write(image(0x0000c8), "png", dir.resolve("sky.png").toFile());
        ImageIO.write(image(0x00c800), "png", dir.resolve("sky_outlines.png").toFile());
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), SkyRenderer.class.getName())
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.txt").toFile()).start();
        assertTrue(p.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue(), Files.readString(dir.resolve("out.txt")));
        BufferedImage panorama = ImageIO.read(dir.resolve("sky_panorama.jpg").toFile());
        assertEquals(2000, panorama.getWidth());
        assertEquals(1000, panorama.getHeight());
        // the image lies ahead of the camera (a quarter turn round, at the horizon), about 156 pixels square
        assertTrue((panorama.getRGB(1455, 455) >> 8 & 0xff) > 150);
        assertEquals(0, panorama.getRGB(1400, 500) & 0xffffff, "left of it");
        assertEquals(0, panorama.getRGB(1500, 410) & 0xffffff, "above it");
        assertEquals(2048, ImageIO.read(dir.resolve("sky_2048.png").toFile()).getWidth());
        assertEquals(500, ImageIO.read(dir.resolve("sky_curve.jpg").toFile()).getHeight());
    }
}
