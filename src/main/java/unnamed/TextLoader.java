package unnamed;

import java.io.IOException;
import java.nio.file.Path;

/** Reads a text document to show; one that cannot be read shows empty, and the reason is logged. */
public final class TextLoader {

    private TextLoader() {
    }

    public static String readText(Path file) {
        try {
            return FileUtil.readText(file);
        } catch (IOException e) {
            AppLog.logger.error("Cannot read " + file + ": " + e.getMessage());
            return "";
        }
    }
}
