package unnamed;

import java.io.File;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** The answer of a file dialog: whether the user accepted, the files chosen and the filter they were chosen with. */
public class FileResult {
    private final boolean accepted;
    private final List<File> files;
    private final ExtensionFilter filter;

    public FileResult(boolean accepted, List<File> files, ExtensionFilter filter) {
        this.accepted = accepted;
        this.files = files;
        this.filter = filter;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public List<File> getFiles() {
        return files;
    }

    /** The first file chosen, null when none was. */
    public File getFile() {
        return files.isEmpty() ? null : files.get(0);
    }

    public ExtensionFilter getFilter() {
        return filter;
    }
}
