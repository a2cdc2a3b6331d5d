package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * A batch of points on their way from a scan to the index: up to {@code capacity} entries in a (direct) buffer, each
 * with the cell it goes to, and the bytes of the points that were read but left out. The chunk is named after its
 * scan; {@code notifyRemoved} marks the scan's last chunk, {@code returned} one handed on before it was full.
 */
public class Chunk {
    public String name;
    public boolean notifyRemoved;
    public boolean returned;
    private final ByteBuffer buffer;
    private final int capacity;
    private final int entrySize;
    private final Cell[] cells;
    private int count;
    private int skippedBytes;

    public Chunk(String name, ByteBuffer buffer, int capacity) {
        this.name = name;
        this.buffer = buffer;
        this.capacity = capacity;
        this.entrySize = buffer.capacity() / capacity;
        this.cells = new Cell[capacity];
    }

    /** Empties the chunk for its next use. */
    public void reset() {
        name = "";
        notifyRemoved = false;
        returned = false;
        count = 0;
        skippedBytes = 0;
        buffer.clear();
    }

    /** Adds a point of the cell: its place from the index's origin, intensity and colour. */
    public void add(Cell cell, float x, float y, float z, float intensity, int rgb) {
        cells[count++] = cell;
        buffer.putFloat(x).putFloat(y).putFloat(z).putFloat(intensity).putInt(rgb);
    }

    /** Counts a point that was read and left out. */
    public void skip() {
        skippedBytes += entrySize;
    }

    public boolean isFull() {
        return count == capacity;
    }

    public int getCount() {
        return count;
    }

    public int getSkippedBytes() {
        return skippedBytes;
    }

    /** The bytes of all points read into the chunk, left out or not. */
    public int getTotalBytes() {
        return count * entrySize + skippedBytes;
    }

    /** Moves the entries to their cells' cache entries (through {@code bytes}, a buffer of the chunk's size) and counts them in the cells; the bytes moved. */
    public int drainTo(Map<Cell, CacheEntry> cache, byte[] bytes) {
        buffer.get(0, bytes, 0, count * entrySize);
        for (int i = 0; i < count; i++) {
            cache.computeIfAbsent(cells[i], CacheEntry::new).append(bytes, i * entrySize, entrySize);
            cells[i].addPoints(1);
            cells[i] = null;
        }
        return count * entrySize;
    }

    /** Appends the entry's points to the cell's own file ({@code chunk}, the chunk they came from, is not needed). */
    public static void store(Cell cell, Chunk chunk, CacheEntry entry) throws IOException {
        cell.getFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(cell.getFile(), true)) {
            entry.writeTo(out);
        }
    }
}
