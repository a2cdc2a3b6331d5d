package unnamed;

import java.io.File;

/** The model file formats the import reads: the program's own MSZ and VSZ, and OBJ and RVM, which it converts. */
public enum FileFormat implements FormatKind {
    MSZ("msz", false),
    VSZ("vsz", false),
    OBJ("obj", true),
    RVM("rvm", true);

    private final ExtensionFormat extension;
    private final boolean converted;

    FileFormat(String extension, boolean converted) {
        this.extension = new ExtensionFormat(extension);
        this.converted = converted;
    }

    @Override
    public ExtensionFormat getExtensionFormat() {
        return extension;
    }

    /** The extension with its dot. */
    public String getExtension() {
        return extension.getExtension();
    }

    public boolean accepts(File file) {
        return extension.accept(file);
    }

    /** Whether the filter is for files of this format. */
    public boolean accepts(FileFilter2 filter) {
        return getExtension().equalsIgnoreCase(filter.getExtension());
    }

    @Override
    public boolean isKeepAllowed() {
        return converted;
    }

    @Override
    public boolean isKnown(File file) {
        return accepts(file) && file.isFile();
    }

    @Override
    public boolean isConvertible() {
        return converted;
    }

    @Override
    public boolean isOverwritable() {
        return true;
    }
}
