package unnamed;

import java.nio.file.Path;
import java.util.EventListener;

/**
 * Maps a path to another path.
 */
@FunctionalInterface
public interface PathTransformer extends EventListener {

    /**
     * Transforms the incoming path
     *
     * @param path The incoming path
     * @return the transformed path
     */
    Path transform(Path path);
}
