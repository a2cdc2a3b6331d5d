package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Writes a section of an E57 file in place from a physical offset on: the bytes fill the data part of each page,
 * and each page gets its checksum when it is full or the stream closes (the rest of the last page is zeroed).
 */
public class RecordingOutputStream extends OutputStream {
    private final RandomAccessFile raf;
    private final byte[] page = new byte[FileIO.PAGE_SIZE];
    private long pageStart;
    private int position;
    private boolean closed;

    /** @param size the section's present length, which the new text may exceed (the file then grows) */
    public RecordingOutputStream(File file, long offset, long size) throws IOException {
        raf = new RandomAccessFile(file, "rw");
        pageStart = offset - offset % FileIO.PAGE_SIZE;
        position = (int) (offset - pageStart);
        if (pageStart < raf.length()) {
            raf.seek(pageStart);
            raf.read(page, 0, position);
        }
    }

    @Override
    public void write(int b) throws IOException {
        page[position++] = (byte) b;
        if (position == FileIO.PAGE_DATA) {
            writePage();
            pageStart += FileIO.PAGE_SIZE;
            position = 0;
        }
    }

    private void writePage() throws IOException {
        FileIO.sealPage(page);
        raf.seek(pageStart);
        raf.write(page);
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            if (position > 0) {
                java.util.Arrays.fill(page, position, FileIO.PAGE_SIZE, (byte) 0);
                writePage();
            }
        } finally {
            raf.close();
        }
    }
}
