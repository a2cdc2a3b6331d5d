package unnamed;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * A filter of the Swing file chooser by file name extensions, given as patterns ("*.msz", ".msz" or "msz");
 * the pattern {@link ExtensionFormat#DEFAULT} accepts every file.
 */
public class ExtensionFilter extends FileFilter {
    private final String description;
    /** The extensions with their dots, lower case; "" for the pattern that accepts every file. */
    private final String[] extensions;

    public ExtensionFilter(String description, String... patterns) {
        this.description = description;
        extensions = new String[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            String ext = patterns[i].substring(patterns[i].lastIndexOf('*') + 1).toLowerCase(Locale.ROOT);
            extensions[i] = ext.isEmpty() || ext.startsWith(".") ? ext : "." + ext;
        }
    }

    public String[] getExtensions() {
        return extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : extensions) {
            if (ext.isEmpty() || ext.equals(".*") || name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
