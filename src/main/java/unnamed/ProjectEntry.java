package unnamed;

import java.nio.file.Path;

/** A project as the catalog of installed projects sees it: the folder it lies in. */
public interface ProjectEntry {
    Path getProjectPath();
}
