package unnamed;

import java.io.File;

/** Thrown when no loader reads a resource file's format. */
public class UnsupportedResourceException extends ResourceLoadException {
    private static final long serialVersionUID = 1L;

    public UnsupportedResourceException(File file) {
        super(file, "Unsupported file format");
    }
}
