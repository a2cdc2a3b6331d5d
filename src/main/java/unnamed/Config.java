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
}
