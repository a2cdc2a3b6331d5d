package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.zip.ZipInputStream;

/**
 * Checks files in the program's own model formats before they are opened, and seals the native files it exports.
 * A native (MSZ) file starts with header lines ({@code Key: value}, up to {@link ExportRunner#ITEMS}); a sealed one
 * carries the fingerprint of its export among them and a {@code Digest} line: the SHA-256 of the other header lines
 * and of all that follows the header, so that a changed file no longer matches it.
 */
public final class Verifier {
    static final String DIGEST = "Digest: ";

    private Verifier() {
    }

    /**
     * Whether the file is a readable model file of the program's own: a native (MSZ) file whose header reads and
     * whose digest, if it is sealed, matches; another (VSZ) a zip with at least one entry.
     *
     * @throws IOException when the file cannot be read
     */
    public static boolean verify(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        if (FileFormat.MSZ.accepts(file)) {
            Sealed sealed = Sealed.read(Files.readAllBytes(file.toPath()));
            return sealed != null && (sealed.value(DIGEST) == null || sealed.value(DIGEST).equals(sealed.digest()));
        }
        try (InputStream in = Files.newInputStream(file.toPath()); ZipInputStream zip = new ZipInputStream(in)) {
            return zip.getNextEntry() != null;
        }
    }

    /**
     * Seals the exported native file (the base path with the extension) with the export's fingerprint and its
     * digest, then checks it as {@link #verify(String)} does. False when the file is missing or unreadable, or when
     * its header already gives another value for a key of the fingerprint (another export's signature).
     */
    public static Boolean verify(Path base, String fingerprint, ExtensionFormat extension) {
        Path file = Paths.get(base + extension.getExtension());
        try {
            Sealed sealed = Files.isRegularFile(file) ? Sealed.read(Files.readAllBytes(file)) : null;
            if (sealed == null) {
                return false;
            }
            sealed.lines.removeIf(line -> line.startsWith(DIGEST));
            for (String line : fingerprint.split("\n")) {
                int colon = line.indexOf(": ");
                String value = colon > 0 ? sealed.value(line.substring(0, colon + 2)) : null;
                if (value != null && !value.equals(line.substring(colon + 2))) {
                    return false;
                }
                if (colon > 0 && value == null) {
                    sealed.lines.add(line);
                }
            }
            sealed.lines.add(DIGEST + sealed.digest());
            Files.write(file, sealed.toBytes());
            return verify(file.toString());
        } catch (IOException e) {
            AppLog.logger.error("Cannot verify " + file + ": " + e.getMessage());
            return false;
        }
    }

    /** A native file split into its header lines and the bytes after them. */
    static final class Sealed {
        final List<String> lines = new ArrayList<>();
        byte[] items;

        /** The file's parts; null when it has no header. */
        static Sealed read(byte[] bytes) {
            Sealed sealed = new Sealed();
            try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
                for (String line = in.readUTF(); !line.equals(ExportRunner.ITEMS); line = in.readUTF()) {
                    sealed.lines.add(line);
                }
                sealed.items = in.readAllBytes();
                return sealed;
            } catch (IOException e) {
                return null;
            }
        }

        /** The value of the first header line with the key (its text up to and with ": "), or null. */
        String value(String key) {
            for (String line : lines) {
                if (line.startsWith(key)) {
                    return line.substring(key.length());
                }
            }
            return null;
        }

        /** The SHA-256 (hex) of the header lines but the digest's and of the items. */
        String digest() {
            try {
                MessageDigest sha = MessageDigest.getInstance("SHA-256");
                for (String line : lines) {
                    if (!line.startsWith(DIGEST)) {
                        sha.update((line + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
                return HexFormat.of().formatHex(sha.digest(items));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        byte[] toBytes() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (String line : lines) {
                out.writeUTF(line);
            }
            out.writeUTF(ExportRunner.ITEMS);
            out.write(items);
            out.flush();
            return bytes.toByteArray();
        }
    }
}
