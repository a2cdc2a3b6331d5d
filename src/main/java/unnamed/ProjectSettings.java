package unnamed;

import java.nio.file.Path;

/** The settings of the open project that name its folders. */
public interface ProjectSettings {

	/** The folder the user's work of the project goes to. */
	Path getDirectory(UserSession session);
}
