package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

/** A link held as text (a file path or a URI) with the type it stands for; opens files in the desktop's application. */
public class Attribute {
    private final String value;
    private final Class<?> type;

    public Attribute(String value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    /** Opens a file or folder with the application the desktop assigns to it. */
    public static void open(File file) {
        try {
            Desktop.getDesktop().open(file);
        } catch (IOException | UnsupportedOperationException | IllegalArgumentException e) {
            AppLog.logger.error("Cannot open " + file + ": " + e.getMessage());
        }
    }

    public static void open(Path path) {
        open(path.toFile());
    }

    @Override
    public String toString() {
        return value;
    }
}
