package content;

import java.io.IOException;
import java.io.InputStream;

/** A resource whose bytes can be read, each time from the start. */
public interface Resource {
    InputStream openStream() throws IOException;
}
