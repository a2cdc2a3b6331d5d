package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32C;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads and writes the ASTM E57 file layout: pages of 1024 bytes, each ending in a CRC-32C of its first 1020
 * (big-endian), a 48-byte header at the start of the first page, and an XML section at a physical offset.
 */
public final class FileIO {
    static final int PAGE_SIZE = 1024;
    static final int PAGE_DATA = PAGE_SIZE - 4;
    static final String SIGNATURE = "ASTM-E57";

    private FileIO() {
    }

    public static Archive2 openArchive(File file) throws IOException {
        byte[] page = new byte[PAGE_SIZE];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.readFully(page);
        }
        if (!new String(page, 0, 8, StandardCharsets.US_ASCII).equals(SIGNATURE)) {
            throw new IOException("Not an E57 file: " + file);
        }
        ByteBuffer header = ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN);
        Archive2 archive = new Archive2();
        archive.majorVersion = header.getInt(8);
        archive.minorVersion = header.getInt(12);
        archive.fileSize = header.getLong(16);
        archive.dataOffset = header.getLong(24);
        archive.dataSize = header.getLong(32);
        archive.pageSize = header.getLong(40);
        return archive;
    }

    /** The XML section's text, read over the pages without their checksums. */
    public static InputStream openStream(File file, Archive2 archive) throws IOException {
        return new ByteArrayInputStream(read(file, archive.dataOffset, (int) archive.dataSize));
    }

    /** The given number of logical bytes from a physical offset on, read over the pages without their checksums. */
    static byte[] read(File file, long offset, int length) throws IOException {
        byte[] data = new byte[length];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long position = offset;
            int done = 0;
            while (done < data.length) {
                int inPage = (int) (position % PAGE_SIZE);
                int count = Math.min(PAGE_DATA - inPage, data.length - done);
                raf.seek(position);
                raf.readFully(data, done, count);
                done += count;
                position += count + 4;
            }
        }
        return data;
    }

    /** The physical offset that lies the given number of logical bytes after a physical offset. */
    static long skip(long offset, long count) {
        long logical = offset / PAGE_SIZE * PAGE_DATA + offset % PAGE_SIZE + count;
        return logical / PAGE_DATA * PAGE_SIZE + logical % PAGE_DATA;
    }

    /** The parsed XML, or null when the text is not well-formed XML. */
    public static Document parseXml(InputStream stream) throws IOException {
        try (stream) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            return null;
        }
    }

    /** Writes the header (with the written XML length) into the first page and renews that page's checksum. */
    public static void writeArchive(File file, Archive2 archive) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            byte[] page = new byte[PAGE_SIZE];
            raf.readFully(page);
            ByteBuffer header = ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN);
            header.put(SIGNATURE.getBytes(StandardCharsets.US_ASCII));
            header.putInt(archive.majorVersion).putInt(archive.minorVersion).putLong(archive.fileSize);
            header.putLong(archive.dataOffset);
            header.putLong(archive.writtenSize >= 0 ? archive.writtenSize : archive.dataSize);
            header.putLong(archive.pageSize);
            sealPage(page);
            raf.seek(0);
            raf.write(page);
        }
    }

    /** Puts the CRC-32C of the page's data into its last four bytes. */
    static void sealPage(byte[] page) {
        CRC32C crc = new CRC32C();
        crc.update(page, 0, PAGE_DATA);
        ByteBuffer.wrap(page).putInt(PAGE_DATA, (int) crc.getValue());
    }
}
