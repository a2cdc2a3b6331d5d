package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry.Vector32;
import javafx.util.Pair;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShapeFittingTest {

    @Test
    void cylinderProgressDescribesFinishedDetection() {
        ScanProgress progress = new ScanProgress();
        progress.setStep(ScanStep.DETECT);
        progress.setState(ScanState.DONE_SUCCESS);
        progress.setRatio(2.5);
        progress.setCount(3);
        assertEquals("Shape fitting - Detection done: length 2.50 m, 3 cylinder segment(s) found", progress.describe());
    }

    @Test
    void sphereResultIsPostedForDisplay() throws Exception {
        ScanSummary.reportSuccess(0.25);
        for (int i = 0; i < 50 && !"Sphere fitting - Detection done: diameter 0.250 m".equals(ScanQueue.lastMessage); i++) {
            Thread.sleep(20);
        }
        assertEquals("Sphere fitting - Detection done: diameter 0.250 m", ScanQueue.lastMessage);
    }

    static class Block implements SizedItem {
        final int size;
        boolean released;
        Block(int size) { this.size = size; }
        public int getSize() { return size; }
        public void release() { released = true; }
    }

    @Test
    void cacheReleasesItemsNotInUseOnceOverLimit() {
        SizeBoundedCache cache = new SizeBoundedCache(100);
        Block a = new Block(60), b = new Block(50);
        cache.add(a);
        cache.add(b);
        cache.processEntries(List.of(new Pair<>(a, false)));
        assertTrue(b.released);
        assertFalse(a.released);
        assertEquals(60, cache.totalSize);
    }

    @Test
    void pathQueryKeepsHitsWithValueAndGivesTheirPoints() {
        PathCacheQuery query = new PathCacheQuery();
        assertTrue(query.add(new Hit(new Vector32(1, 2, 3), "pipe", null)));
        assertFalse(query.add(new Hit(new Vector32(4, 5, 6), null, null)));
        Vector32 p = query.getPointAt(0);
        assertEquals(3.0, p.z, 0.0);
    }

    @Test
    void modelDescriptorGivesTexturedScaledModel(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("pump.jpg"), "x");
        Map<String, String> descriptor = new HashMap<>(Map.of("modelReference", "pump.obj", "texture", "pump",
                "scale", "2.5", "title", "Pump A", "colour", "red"));
        ModelImportConfig config = new ModelImportConfig(descriptor, dir, new String[0]);
        assertEquals(dir.resolve("pump.jpg"), config.model.getSourceFile());
        assertEquals(2.5, config.model.getMatrix().getScale(), 1e-9);
        assertEquals("Pump A", config.model.getTitle());
        assertEquals("red", config.model.getHistory().get("colour"));
    }

    @Test
    void histogramBinsBySizeFindsPercentileAndDrawsLimit() {
        List<Object> blocks = List.of(new Block(10), new Block(20), new Block(30), new Block(40), new Block(5));
        IsolateSetting setting = new IsolateSetting(blocks, item -> ((Block) item).size > 5, true, "hist");
        Histogram histogram = new Histogram(50, List.of(setting));
        histogram.accumulate(item -> {
            Sample sample = new Sample();
            sample.item = (SizedItem) item;
            sample.value = ((Block) item).size / 40.0 - 0.01;
            return sample;
        });
        assertEquals(100, histogram.getTotal());
        assertEquals(4, histogram.getCount());
        histogram.updatePercentile(50);
        assertEquals(0.76f, histogram.getPercentile());
        assertEquals(40, histogram.getCumulativeWeight());
        java.awt.image.BufferedImage image = histogram.drawChart(50, null, true, 1, 0, 0, 50, false);
        assertEquals(java.awt.Color.RED.getRGB(), image.getRGB(37, 25));
        // three pixels a bin: each bin's weight counts once, the limit at the last pixel of its bin
        image = histogram.drawChart(50, null, true, 3, 0, 0, 50, false);
        assertEquals(java.awt.Color.RED.getRGB(), image.getRGB(3 * 37 + 2, 25));
    }
}
