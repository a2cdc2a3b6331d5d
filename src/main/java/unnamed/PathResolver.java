package unnamed;

import java.nio.file.Path;

/** A named image layer of a project: finds the layer's files under the project folder. */
public class PathResolver {
    private final Config2 config;
    private final String name;
    private final Path basePath;

    /** basePath may be relative to the project folder. */
    public PathResolver(Config2 config, String name, Path basePath) {
        this.config = config;
        this.name = name;
        this.basePath = basePath;
    }

    public String getName() {
        return name;
    }

    public Config2 getConfig() {
        return config;
    }

    public Config2 getSettings() {
        return config;
    }

    public Path getRootDir() {
        return config.getPath();
    }

    public Path getBasePath() {
        return getRootDir().resolve(basePath);
    }
}
