package unnamed;

import java.io.File;

/** How a project came in from an archive: the backup kept of it, whether it checked out, and who made it. */
public class ImportState {
    private final File backupFile;
    private final boolean valid;
    private final String name;
    private final String author;
    private final String description;

    public ImportState(File backupFile, boolean valid, String name, String author, String description) {
        this.backupFile = backupFile;
        this.valid = valid;
        this.name = name;
        this.author = author;
        this.description = description;
    }

    public File getBackupFile() {
        return backupFile;
    }

    public boolean isValid() {
        return valid;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return name + " (" + author + ", " + (valid ? "valid" : "not valid") + ", backup " + backupFile + ")";
    }
}
