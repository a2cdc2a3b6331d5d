package unnamed;

import java.io.FileFilter;

import org.apache.commons.io.FilenameUtils;

/** A filter of files by their extension (for listings, file choosers and folder walks). */
public interface FileFilter2 extends FileFilter {
    /** The extension with its dot, e.g. ".msz". */
    String getExtension();

    /** The glob pattern of the accepted file names, e.g. "*.msz". */
    default String getPattern() {
        return "*" + getExtension();
    }

    /** The file name without its extension. */
    static String removeExtension(String name) {
        return FilenameUtils.removeExtension(name);
    }
}
