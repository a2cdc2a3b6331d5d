package unnamed;

import java.nio.file.Path;

/** What a start is to open: the project folder. */
public class Config {
    private final Path projectPath;

    public Config(Path projectPath) {
        this.projectPath = projectPath;
    }

    public Path getProjectPath() {
        return projectPath;
    }

    /** The largest tile (pixels a side) of an element of the resolution: setting tiles.max.hd / tiles.max.uhd, 0 when unset. */
    public int getMaxTileSize(DisplayResolution kind) {
        return Integer.parseInt(Settings.getInstance().value("tiles.max." + kind.name().toLowerCase(), "0"));
    }
}
