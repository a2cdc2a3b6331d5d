package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * A zip archive of files (the program's backup): the files added, stored under their path relative to the base
 * folder, and properties stored as {@code archive.properties}.
 */
public class Archive {
    private static final String PROPERTIES = "archive.properties";

    private final String name;
    private final long size;
    private Path baseDir;
    private final List<Path> files = new ArrayList<>();
    private final Properties properties = new Properties();

    private Archive(String name, long size) {
        this.name = name;
        this.size = size;
    }

    /** A new archive named after the file. */
    public static Archive fromFile(File file) {
        return new Archive(file.getName(), 0);
    }

    /** The archive saved at the path (its name and number of entries), null when there is none. */
    public static Archive load(Path path) throws IOException {
        if (!Files.isRegularFile(path)) {
            return null;
        }
        try (ZipFile zip = new ZipFile(path.toFile())) {
            return new Archive(path.getFileName().toString(), zip.size());
        }
    }

    public void setBaseDir(Path baseDir) {
        this.baseDir = baseDir;
    }

    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    public void addFile(Path file) {
        files.add(file);
    }

    public String getName() {
        return name;
    }

    /** The number of entries of a loaded archive. */
    public long getSize() {
        return size;
    }

    /** Writes the archive (replacing one there); false when it cannot be written. */
    public boolean saveTo(Path path) {
        try {
            Files.createDirectories(path.getParent());
            try (OutputStream out = Files.newOutputStream(path); ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Path f : files) {
                    Path entry = baseDir != null && f.startsWith(baseDir) ? baseDir.relativize(f) : f.getFileName();
                    zip.putNextEntry(new ZipEntry(entry.toString().replace(File.separatorChar, '/')));
                    Files.copy(f, zip);
                    zip.closeEntry();
                }
                zip.putNextEntry(new ZipEntry(PROPERTIES));
                properties.store(zip, name);
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            AppLog.logger.error("Cannot write the archive " + path + ": " + e.getMessage());
            return false;
        }
    }
}
