package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The points of one cell that the index's writer holds in memory until they are stored; the larger entry sorts first. */
public class CacheEntry implements Comparable<CacheEntry> {
    private final Cell cell;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public CacheEntry(Cell cell) {
        this.cell = cell;
    }

    public Cell getCell() {
        return cell;
    }

    /** The bytes held. */
    public int size() {
        return data.size();
    }

    void append(byte[] bytes, int offset, int length) {
        data.write(bytes, offset, length);
    }

    public void writeTo(OutputStream out) throws IOException {
        data.writeTo(out);
    }

    @Override
    public int compareTo(CacheEntry other) {
        return Integer.compare(other.size(), size());
    }
}
