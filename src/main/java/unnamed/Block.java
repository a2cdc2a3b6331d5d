package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.jogamp.vecmath.Point3d;

import geometry.DoublePoint;

/**
 * One scan to index, read in one go: a PTS file (its point count on the first line, then "x y z [intensity [r g b]]"
 * a line) or a scan of an E57 file (placed by its pose). Its points come as samples with the scan's index, -1 for a
 * point the E57 scan marks invalid, and the index's offset taken off x and y.
 */
public class Block {
    public final String name;
    public final int index;
    public final long pointCount;
    private final DoublePoint offset;
    private final Path file;
    private final ImageStack stack;
    private final SpriteDef sprite;

    /** A PTS file. */
    Block(String name, int index, Path file, long pointCount, DoublePoint offset) {
        this.name = name;
        this.index = index;
        this.pointCount = pointCount;
        this.offset = offset;
        this.file = file;
        this.stack = null;
        this.sprite = null;
    }

    /** A scan of an E57 file. */
    Block(String name, int index, ImageStack stack, SpriteDef sprite, DoublePoint offset) {
        this.name = name;
        this.index = index;
        this.pointCount = sprite.size;
        this.offset = offset;
        this.file = stack.getFile().toPath();
        this.stack = stack;
        this.sprite = sprite;
    }

    /** The point count of a PTS file, from its first line. */
    static long countPts(Path file) throws IOException {
        try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.ISO_8859_1)) {
            String line = reader.readLine();
            try {
                return line == null ? 0 : Long.parseLong(line.trim());
            } catch (NumberFormatException e) {
                throw new IOException("No point count on the first line of " + file);
            }
        }
    }

    /** Passes each point to the sink; the points read. */
    public long read(Consumer<Sample> sink) throws IOException {
        return sprite == null ? readPts(sink) : readE57(sink);
    }

    private Sample sample(double x, double y, double z, double intensity, int rgb, boolean valid) {
        Sample sample = new Sample(x - (offset == null ? 0 : offset.x), y - (offset == null ? 0 : offset.y), z, rgb);
        sample.value = intensity;
        sample.setIndex(valid ? index : -1);
        return sample;
    }

    private long readPts(Consumer<Sample> sink) throws IOException {
        long count = 0;
        try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.ISO_8859_1)) {
            reader.readLine();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] words = line.trim().split("\\s+");
                if (words.length < 3) {
                    continue;
                }
                try {
                    int rgb = words.length >= 7
                            ? Integer.parseInt(words[4]) << 16 | Integer.parseInt(words[5]) << 8 | Integer.parseInt(words[6]) : 0;
                    sink.accept(sample(Double.parseDouble(words[0]), Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                            words.length > 3 ? Double.parseDouble(words[3]) : 0, rgb, true));
                } catch (NumberFormatException e) {
                    throw new IOException("Not a point in " + file + ": " + line);
                }
                count++;
            }
        }
        return count;
    }

    private long readE57(Consumer<Sample> sink) throws IOException {
        int invalid = sprite.names.indexOf("cartesianInvalidState");
        Point3d p = new Point3d();
        long[] count = {0};
        try {
            stack.forEachBlock(sprite, table -> {
                for (int i = 0; i < table.cursor; i++) {
                    p.set(table.getCell(i, sprite.indexA).doubleValue(), table.getCell(i, sprite.indexB).doubleValue(),
                            table.getCell(i, sprite.indexC).doubleValue());
                    sprite.getTransform().transform(p);
                    int rgb = sprite.heightIndex < 0 ? 0 : table.getCell(i, sprite.heightIndex).intValue() << 16
                            | table.getCell(i, sprite.depthIndex).intValue() << 8 | table.getCell(i, sprite.frameIndex).intValue();
                    double intensity = sprite.widthIndex < 0 ? 0 : table.getCell(i, sprite.widthIndex).doubleValue();
                    sink.accept(sample(p.x, p.y, p.z, intensity, rgb, invalid < 0 || table.getCell(i, invalid).intValue() == 0));
                    count[0]++;
                }
            }, 10000, -1L);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        return count[0];
    }

    @Override
    public String toString() {
        return name;
    }
}
