package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;

/** Which files the program opens: the model files of the formats it reads (FileFormat). */
public final class FileSupport {
    private FileSupport() {
    }

    public static boolean isSupported(Path file) {
        if (file == null || !Files.isRegularFile(file)) {
            return false;
        }
        for (FileFormat format : FileFormat.values()) {
            if (format.accepts(file.toFile())) {
                return true;
            }
        }
        return false;
    }
}
