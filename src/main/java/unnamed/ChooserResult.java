package unnamed;

import java.io.File;

/** What a file dialog gave: the file, or none when it was cancelled. */
public class ChooserResult {
    private final File file;

    public ChooserResult(File file) {
        this.file = file;
    }

    public boolean isAccepted() {
        return file != null;
    }

    public File getFile() {
        return file;
    }
}
