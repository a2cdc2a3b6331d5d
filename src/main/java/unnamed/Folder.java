package unnamed;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** A folder of the project on disk: its subfolders, and a context menu to open it in the desktop's file browser. */
public class Folder implements Drawable {
	private final Path path;

	public Folder(Path path) {
		this.path = path;
	}

	public Path getPath() {
		return path;
	}

	public String getName() {
		return path.getFileName() == null ? path.toString() : path.getFileName().toString();
	}

	/** The subfolders, by name. */
	public List<Folder> getFolders() {
		File[] dirs = path.toFile().listFiles(File::isDirectory);
		List<Folder> folders = new ArrayList<>();
		if (dirs != null) {
			Arrays.sort(dirs, Comparator.comparing(File::getName));
			for (File d : dirs) {
				folders.add(new Folder(d.toPath()));
			}
		}
		return folders;
	}

	@Override
	public Collection<MenuEntry2> getItems(Object target) {
		return List.of(new MenuItem("Open " + getName(), (String) null, this::open));
	}

	private void open() {
		try {
			Desktop.getDesktop().open(path.toFile());
		} catch (IOException | UnsupportedOperationException e) {
			AppLog.LOGGER.error("Cannot open " + path + ": " + e.getMessage());
		}
	}
}
