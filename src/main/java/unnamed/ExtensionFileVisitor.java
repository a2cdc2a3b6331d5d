package unnamed;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks a folder tree ({@code Files.walkFileTree}) and collects the absolute paths of the files whose names match a
 * glob pattern such as {@code *.xml} (with or without the {@code glob:} prefix), without regard to case.
 */
public class ExtensionFileVisitor extends SimpleFileVisitor<Path> {
	/** The paths found, in the order of the walk. */
	public final List<String> files = new ArrayList<>();
	/** The same list. */
	public final List<String> matchedPaths = files;

	private final PathMatcher matcher;

	public ExtensionFileVisitor(String pattern) {
		String glob = pattern.startsWith("glob:") ? pattern.substring(5) : pattern;
		matcher = FileSystems.getDefault().getPathMatcher("regex:(?i)" + globToRegex(glob));
	}

	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
		Path name = file.getFileName();
		if (attrs.isRegularFile() && name != null && matcher.matches(name)) {
			files.add(file.toAbsolutePath().toString());
		}
		return FileVisitResult.CONTINUE;
	}

	/** A folder that cannot be read is left out; the walk goes on. */
	@Override
	public FileVisitResult visitFileFailed(Path file, IOException exc) {
		return FileVisitResult.CONTINUE;
	}

	private static String globToRegex(String glob) {
		StringBuilder regex = new StringBuilder();
		for (char c : glob.toCharArray()) {
			switch (c) {
				case '*':
					regex.append(".*");
					break;
				case '?':
					regex.append('.');
					break;
				default:
					regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
			}
		}
		return regex.toString();
	}
}
