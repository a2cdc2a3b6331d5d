package unnamed;

import java.nio.file.Path;

/** The path a path-choosing dialog starts with: none chosen yet (the empty path, which names no file). */
public final class PathDefaults {
    private PathDefaults() {
    }

    public static Path get() {
        return Path.of("");
    }
}
