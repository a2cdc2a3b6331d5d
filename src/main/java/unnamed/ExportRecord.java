package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The record of a model file kept for an item of the project: the file, its content and hash, where it came from
 * and went to, and the item's state; {@link #history} holds further values by key.
 */
public class ExportRecord {
    public History history = new History();
    public String category;
    public String title;
    public String description;
    public String format;
    public String extension;
    public String name;
    public String hash;
    public String source;
    public String target;
    public int jobId;
    public int size;
    public int count;
    public boolean debug;
    public boolean done;
    public boolean overwrite;
    public boolean hidden;
    public boolean locked;
    public byte[] data;
    private Path path;
    private ColoredItem item;
    private Matrix2 transform;
    private String versionInfo;

    /** Whether the record's file is there. */
    public boolean isValid() {
        return path != null && java.nio.file.Files.exists(path);
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setItem(ColoredItem item) {
        this.item = item;
    }

    public void attach(ColoredItem item) {
        setItem(item);
    }

    /** The placement to apply to the model when it is loaded. */
    public void setTransform(Matrix2 transform) {
        this.transform = transform;
    }

    public String getTarget() {
        return target;
    }

    public Object getAttribute(String key) {
        return history.get(key);
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    /** Sets the version text; a text already set is replaced only when {@code overwrite} is true. */
    public void setVersionInfo(String info, boolean overwrite) {
        if (overwrite || versionInfo == null) {
            versionInfo = info;
        }
    }

    /** Marks the record, and the item it belongs to, as done or not. */
    public void markDone(boolean done) {
        this.done = done;
        if (item != null) {
            item.setDone(done);
        }
    }

    /** Reads the content anew from the file; null when the file is gone or cannot be read. */
    public void reload() {
        try {
            data = path != null && Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
        } catch (IOException e) {
            AppLog.logger.error("Cannot read " + path + ": " + e.getMessage());
            data = null;
        }
    }
}
