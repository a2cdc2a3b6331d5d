package unnamed;

import java.io.File;

/** Thrown when a resource file cannot be loaded. */
public class ResourceLoadException extends Exception {
    private static final long serialVersionUID = 1L;

    public ResourceLoadException(File file, String reason) {
        super(reason + ": " + file);
    }
}
