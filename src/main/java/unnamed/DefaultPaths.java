package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/** Paths that stand for "none yet". */
public final class DefaultPaths {
    /** The empty path: no folder given. */
    public static final Path EMPTY = Paths.get("");

    private DefaultPaths() {
    }
}
