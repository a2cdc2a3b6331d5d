package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the records of a scan (an E57 compressed vector) in order. The section header names the first data packet;
 * each packet holds one bytestream per field of the prototype, which that field decodes.
 */
public class Cursor2 {
    private final File file;
    private final SceneNode table;
    private final Archive2 header;
    /** Bytestreams read and not yet decoded, per field. */
    private final List<ArrayDeque<ByteBuffer>> streams = new ArrayList<>();
    private final LazyArray[] current;
    private final int[] used;
    private long packetOffset;
    /** Records read. */
    public long position;

    public Cursor2(File file, SceneNode table, Archive2 header) throws IOException {
        this.file = file;
        this.table = table;
        this.header = header;
        ByteBuffer section = wrap(FileIO.read(file, table.offset, 32));
        if (section.get(0) != 1) {
            throw new IOException("No compressed vector section at " + table.offset + " in " + file);
        }
        packetOffset = section.getLong(16);
        current = new LazyArray[table.fields.length];
        used = new int[current.length];
        for (int i = 0; i < current.length; i++) {
            streams.add(new ArrayDeque<>());
        }
    }

    private static ByteBuffer wrap(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ImageStack.byteOrder);
    }

    /** Reads the next packet; a data packet adds its bytestreams, index and empty packets are passed over. */
    private void readPacket() throws IOException {
        if (packetOffset + 6 > header.fileSize) {
            throw new EOFException("No more data packets in " + file);
        }
        ByteBuffer head = wrap(FileIO.read(file, packetOffset, 6));
        int length = (head.getShort(2) & 0xFFFF) + 1;
        if (head.get(0) == 1) {
            byte[] packet = FileIO.read(file, packetOffset, length);
            int count = head.getShort(4) & 0xFFFF;
            int start = 6 + 2 * count;
            for (int i = 0; i < count && i < streams.size(); i++) {
                int size = wrap(packet).getShort(6 + 2 * i) & 0xFFFF;
                streams.get(i).add(wrap(Arrays.copyOfRange(packet, start, start + size)));
                start += size;
            }
        }
        packetOffset = FileIO.skip(packetOffset, length);
    }

    /** The next value of a field; its next bytestream is decoded when it is used up (bits left over carry on). */
    private Number value(int field) throws IOException {
        while (current[field] == null || used[field] >= current[field].size()) {
            if (streams.get(field).isEmpty()) {
                readPacket();
            } else {
                current[field] = table.fields[field].read(streams.get(field).poll(), current[field]);
                used[field] = 0;
            }
        }
        return current[field].get(used[field]++);
    }

    /** Whether records are left. */
    public boolean advance() {
        return position < table.size;
    }

    public Row next() throws IOException {
        Row row = new Row(table);
        for (int i = 0; i < row.values.length; i++) {
            row.values[i] = value(i);
        }
        position++;
        return row;
    }

    /** The next records, at most {@code range}; the block's cursor says how many. */
    public DoubleTable advance(int range) throws IOException {
        DoubleTable block = new DoubleTable(table, range);
        for (; block.cursor < range && advance(); block.cursor++, position++) {
            for (int i = 0; i < block.columns.length; i++) {
                block.columns[i][block.cursor] = value(i).doubleValue();
            }
        }
        return block;
    }
}
