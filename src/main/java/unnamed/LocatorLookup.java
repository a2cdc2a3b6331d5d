package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The line and locator check of a folder: each line of each file is
 * "station;state;state code;state flag;equipment 1;equipment 2;locator" ('#' lines and blank lines are skipped);
 * every part gives a finding, the locator is looked up in the session's catalog.
 */
public class LocatorLookup {
	private final AppContext context;
	private Path path;
	private FindingIndex findingIndex;
	private int found;
	private int missing;
	private int count;

	public LocatorLookup(AppContext context, Config2 data) {
		this.context = context;
		this.path = data.getProjectPath();
	}

	/** The catalog's definition of the locator text, or null. */
	public static Element2 lookup(String text, Catalog catalog) {
		return catalog == null ? null : catalog.lookup(text.trim());
	}

	/** Checks the folder's files; unless preview, each checked file gets its folder in the target tree. */
	public void scan(File folder, ExportJob target, boolean preview, Consumer<Float> progress) {
		FindingIndex index = new FindingIndex();
		Catalog catalog = context.getSession().getCatalog();
		found = missing = count = 0;
		path = folder.toPath();
		File[] files = folder.listFiles(File::isFile);
		files = files == null ? new File[0] : files;
		Arrays.sort(files, Comparator.comparing(File::getName));
		for (int i = 0; i < files.length; i++) {
			check(files[i], catalog, index);
			if (!preview && target != null) {
				target.resolveFolder(new String[] { files[i].getName() }, true, false, true, true);
			}
			progress.accept((i + 1f) / files.length);
		}
		findingIndex = index;
	}

	private void check(File file, Catalog catalog, FindingIndex index) {
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			AppLog.LOGGER.error("Cannot read " + file + ": " + e.getMessage());
			return;
		}
		String name = file.getName();
		for (int n = 1; n <= lines.size(); n++) {
			String line = lines.get(n - 1);
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = Arrays.copyOf(line.split(";", -1), 7);
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i] == null ? "" : f[i].trim();
			}
			count++;
			index.add(new LineCheckStationName(name, n, f[0]));
			index.add(new LineCheckStateMissing(name, n, f[1]));
			index.add(new LineCheckStateMissingCode(name, n, f[2]));
			index.add(new LineCheckStateMissingFlag(name, n, f[3]));
			index.add(new LineCheckEquipment(name, n, f[1], f[4], f[5]));
			LocatorCheckResult locator = new LocatorCheckResult(name, n, f[6], catalog);
			index.add(locator);
			if (locator.isSuppressed()) {
				found++;
			} else {
				missing++;
			}
		}
	}

	public String getName() {
		return path == null || path.getFileName() == null ? "" : path.getFileName().toString();
	}

	public Path getPath() {
		return path;
	}

	/** Takes a valid rule (one with a name) into the rules of its kind. */
	public boolean addRule(FilterRule rule, Config2 data, Map<FilterKind, List<FilterRule>> rules) {
		if (rule.getName().isEmpty()) {
			return false;
		}
		rules.computeIfAbsent(rule.getKind(), k -> new ArrayList<>()).add(rule);
		return true;
	}

	/** Folder rules make their folder in the tree; locator rules add their locator to the catalog. */
	public void applyRules(FilterKind kind, ExportJob tree, List<FilterRule> rules) {
		Catalog catalog = context.getSession() == null ? null : context.getSession().getCatalog();
		for (FilterRule rule : rules == null ? List.<FilterRule>of() : rules) {
			if (kind == FilterKind.FOLDER) {
				tree.resolveFolder(new String[] { rule.getName() }, true, false, false, true);
			} else if (catalog != null) {
				catalog.add(Element2.create(rule.getName()));
			}
		}
	}

	/** The findings of the last check, null before one ran. */
	public FindingIndex getResult() {
		return findingIndex;
	}

	public FindingIndex getFindingIndex() {
		return findingIndex;
	}

	public int getFound() {
		return found;
	}

	public int getMissing() {
		return missing;
	}

	public int getCount() {
		return count;
	}
}
