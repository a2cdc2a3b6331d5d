package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An element's image cut into tiles by size range, its layers loaded under a permit with retries. */
class TileLoaderTest {
    @TempDir
    Path dir;

    private TileLoader loader(Path image, Semaphore permits, AtomicLong bytes) {
        return new TileLoader(new Element2(image), new Config(dir), new ThreadPool(2), permits, m -> { },
                new AtomicInteger(2), bytes, new ArrayList<>());
    }

    @Test
    void tilesAreCutBySizeRangeUpToTheLargestTile() throws Exception {
        Path image = dir.resolve("a.png");
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", dir.resolve("a_thumb.png").toFile());
        Semaphore permits = new Semaphore(1);
        AtomicLong bytes = new AtomicLong();
        TileLoader loader = loader(image, permits, bytes);
        loader.loadWithRetry();
        List<Tile2> tiles = loader.buildTiles(List.of(new Range(0, 100), new Range(100, 200), new Range(200, 400)));
        assertEquals(List.of(100.0, 132.0), tiles.stream().map(Tile2::getSize).toList());
        assertEquals(100 * 50 * 4 + 132 * 66 * 4, bytes.get());
        assertEquals(1, permits.availablePermits());
    }

    /** Layers that cannot be read are retried, then given up: the loader ends, its permit held once. */
    @Test
    void unreadableLayersAreGivenUpOnceRetriesRunOut() throws Exception {
        Path image = Files.writeString(dir.resolve("b.png"), "not an image");
        Semaphore permits = new Semaphore(1);
        loader(image, permits, new AtomicLong()).loadWithRetry();
        assertEquals(0, permits.availablePermits());
    }
}
