package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CompressionTest {
    @Test
    void inflateGivesBackWhatDeflateTookIn() throws Exception {
        byte[] data = "point cloud point cloud point cloud point cloud".repeat(20).getBytes(StandardCharsets.UTF_8);
        byte[] packed = Compression.deflate(data);
        assertTrue(packed.length < data.length);
        assertArrayEquals(data, Compression.inflate(packed));
    }
}
