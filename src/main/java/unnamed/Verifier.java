package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

/** Checks files in the program's own model formats before they are opened. */
public final class Verifier {

    private Verifier() {
    }

    /**
     * Whether the file is a readable model archive of the program's own (MSZ, VSZ): a zip with at least one entry.
     *
     * @throws IOException when the file cannot be read
     */
    public static boolean verify(String path) throws IOException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        try (InputStream in = Files.newInputStream(file.toPath()); ZipInputStream zip = new ZipInputStream(in)) {
            return zip.getNextEntry() != null;
        }
    }
}
