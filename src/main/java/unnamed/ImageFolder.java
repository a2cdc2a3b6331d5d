package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** A project item holding a list of image files, kept in (or linked from) its folder. */
public class ImageFolder extends Document3 {
	private final Path directory;
	private final List<Path> paths = new ArrayList<>();

	public ImageFolder(Path directory) {
		this.directory = directory;
		setName(directory.getFileName().toString());
		File[] files = directory.toFile().listFiles(f -> f.isFile() && ImageBrowserDialog.IMAGE_FILTER.accept(f));
		if (files != null) {
			for (File f : files) {
				paths.add(f.toPath());
			}
			paths.sort(null);
		}
	}

	public String getTitle() {
		return getText();
	}

	public List<Path> getPaths() {
		return paths;
	}

	/** Adds the image; with {@code copy} the file is copied into the folder first. */
	public void addImage(Path image, boolean copy, boolean notify) {
		Path path = image;
		if (copy) {
			try {
				path = Files.copy(image, directory.resolve(image.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				AppLog.logger.error("Cannot copy " + image + ": " + e.getMessage());
				return;
			}
		}
		if (!paths.contains(path)) {
			paths.add(path);
			changed(notify);
		}
	}

	/** Takes the image out of the list; its file stays. */
	public void removeImage(int index, boolean notify) {
		paths.remove(index);
		changed(notify);
	}

	public BufferedImage loadImage(Path path) {
		try {
			return ImageIO.read(path.toFile());
		} catch (IOException e) {
			return null;
		}
	}
}
