package unnamed;

import java.io.File;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/** The image file formats the program writes; the name is the label and action command of the format's choice. */
public enum ImageFormat {
    JPG("jpg", "jpeg"),
    PNG("png");

    private final String[] extensions;

    ImageFormat(String... extensions) {
        this.extensions = extensions;
    }

    /** The extension with its dot, e.g. ".jpg". */
    public String getExtension() {
        return "." + extensions[0];
    }

    public String extension() {
        return getExtension();
    }

    /** The path with its extension replaced by this format's. */
    public String withExtension(String path) {
        return FilenameUtils.removeExtension(path) + getExtension();
    }

    public static ImageFormat fromActionCommand(String command) {
        return valueOf(command.trim().toUpperCase(Locale.ROOT));
    }

    /** The format of the file by its extension; PNG (lossless) when the extension is not a known one. */
    public static ImageFormat fromFile(File file) {
        String ext = FilenameUtils.getExtension(file.getName()).toLowerCase(Locale.ROOT);
        for (ImageFormat format : values()) {
            for (String e : format.extensions) {
                if (e.equals(ext)) {
                    return format;
                }
            }
        }
        return PNG;
    }

    public static ImageFormat forFile(File file) {
        return fromFile(file);
    }

    /** The file chooser's filter of this format's extensions. */
    public ExtensionFilter getFilter() {
        String[] patterns = new String[extensions.length];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = "*." + extensions[i];
        }
        return new ExtensionFilter(name(), patterns);
    }
}
