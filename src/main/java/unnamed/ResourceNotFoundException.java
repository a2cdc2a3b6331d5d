package unnamed;

import java.io.File;

/** Thrown when a resource file does not exist or is not a plain file. */
public class ResourceNotFoundException extends ResourceLoadException {
    private static final long serialVersionUID = 1L;

    public ResourceNotFoundException(File file) {
        super(file, "File not found");
    }
}
