package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/** A file name extension (stored lower case, without the dot) that names, tests and completes file names. */
public class ExtensionFormat implements FileFilter2 {
    /** The pattern of the filter that accepts every file. */
    public static final String DEFAULT = "*";

    private final String ext;

    /** From an extension (with or without the dot) or a file name, whose last extension is taken. */
    public ExtensionFormat(String text) {
        int dot = text.lastIndexOf('.');
        ext = text.substring(dot + 1).trim().toLowerCase(Locale.ROOT);
    }

    public ExtensionFormat(File file) {
        this(FilenameUtils.getExtension(file.getName()));
    }

    public static ExtensionFormat fromFile(File file) {
        return new ExtensionFormat(file);
    }

    /** The extensions without dots, as FileNameExtensionFilter takes them. */
    public static String[] toExtensions(List<ExtensionFormat> formats) {
        return formats.stream().map(f -> f.ext).toArray(String[]::new);
    }

    @Override
    public String getExtension() {
        return "." + ext;
    }

    public String text() {
        return getExtension();
    }

    @Override
    public boolean accept(File file) {
        return accepts(file.getName());
    }

    public boolean accepts(File file) {
        return accept(file);
    }

    public boolean accepts(Path path) {
        return path.getFileName() != null && accepts(path.getFileName().toString());
    }

    private boolean accepts(String name) {
        return name.toLowerCase(Locale.ROOT).endsWith(getExtension());
    }

    /**
     * The name with this extension: appended when the name lacks it; when {@code force} is false a name that
     * already has another extension stays as it is.
     */
    public String format(String name, boolean force) {
        if (accepts(name) || !force && !FilenameUtils.getExtension(name).isEmpty()) {
            return name;
        }
        return name + getExtension();
    }

    public String formatName(String name, boolean force) {
        return format(name, force);
    }

    /** Readies the format for writing files: an extension needs nothing. */
    public void activate() {
    }

    public File resolve(File file, boolean force) {
        return new File(file.getParentFile(), format(file.getName(), force));
    }

    public Path resolve(Path path, boolean force) {
        return path.resolveSibling(format(path.getFileName().toString(), force));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExtensionFormat && ((ExtensionFormat) o).ext.equals(ext);
    }

    @Override
    public int hashCode() {
        return ext.hashCode();
    }

    @Override
    public String toString() {
        return getExtension();
    }
}
