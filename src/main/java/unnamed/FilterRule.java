package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** A rule of a filter-rule file, one a line: "kind;name" (kind FOLDER or LOCATOR); '#' lines are comments. */
public class FilterRule {
	private final FilterKind kind;
	private final String name;

	public FilterRule(FilterKind kind, String name) {
		this.kind = kind;
		this.name = name;
	}

	public FilterKind getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	/** The file's rules, null for each line that is not one; empty when the file cannot be read. */
	public static List<FilterRule> readAll(Path file) {
		List<FilterRule> rules = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split(";", 2);
				try {
					rules.add(f.length < 2 ? null : new FilterRule(FilterKind.valueOf(f[0].trim().toUpperCase()), f[1].trim()));
				} catch (IllegalArgumentException e) {
					rules.add(null);
				}
			}
		} catch (IOException e) {
			AppLog.LOGGER.error("Cannot read " + file + ": " + e.getMessage());
		}
		return rules;
	}
}
