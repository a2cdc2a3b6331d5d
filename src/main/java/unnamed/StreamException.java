package unnamed;

import java.io.IOException;

/** A project data stream that cannot be read, e.g. one that does not decrypt with the project's key. */
public class StreamException extends IOException {
    private static final long serialVersionUID = 1L;

    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }
}
