/*
 * Compresses and decompresses whole byte arrays in memory with zlib-format Deflate, reading each
 * through a filtering input stream and copying it into a growable buffer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;

public class Compression {
    public static byte[] deflate(byte[] data) throws IOException {
        DeflaterInputStream stream = new DeflaterInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        IOUtils.copy(stream, output);
        return output.toByteArray();
    }

    /**
     * Reverses deflate; input that is not valid zlib data makes the copy throw an IOException.
     */
    public static byte[] inflate(byte[] data) throws IOException {
        InflaterInputStream stream = new InflaterInputStream(new ByteArrayInputStream(data));
        // The compressed length only sets the starting capacity, and the buffer grows past it as
        // needed.
        ByteArrayOutputStream output = new ByteArrayOutputStream(data.length);
        IOUtils.copy(stream, output);
        return output.toByteArray();
    }
}
