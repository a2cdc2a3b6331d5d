package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The project explorer's settings: its columns (the values of the first config group of {@link ConfigLoader}, its
 * check-box columns the group's entries, their labels the group's child map), the tree column, the icons by name,
 * the view commands of its folder menu, and the parts of the last explorer window built ({@link #extra}).
 */
public final class AppConfig3 {
	public static final String[] DEFAULT_COLUMNS = { FolderNode.NAME, FolderNode.TYPE, FolderNode.SEARCH, FolderNode.FILTER };
	/** Icon resource names by key. */
	public static ConfigMap resources = new ConfigMap();
	public static ConfigMap extra;
	public static String[] templateCommands = { "Tree", "List" };

	private AppConfig3() {
	}

	private static ConfigMap group() {
		return ConfigLoader.firstConfig == null ? new ConfigMap() : ConfigLoader.firstConfig;
	}

	private static ConfigMap settings() {
		return ConfigLoader.current == null ? new ConfigMap() : ConfigLoader.current;
	}

	public static String[] getColumnKeys() {
		Object keys = group().get("values");
		return keys instanceof String[] k && k.length > 0 ? k : DEFAULT_COLUMNS;
	}

	public static boolean isKeyColumnVisible() {
		return settings().getBoolean("mysurvey.explorer.keycolumn.visible", true);
	}

	public static int getKeyColumnWidth() {
		return settings().getInt("mysurvey.explorer.keycolumn.width", 250);
	}

	/** The split pattern of the filter panel's names; null: the default names. */
	public static String getKeyPattern() {
		return settings().getString("mysurvey.explorer.filter.pattern", null);
	}

	/** The icons of the explorer's help text. */
	public static void initialize() {
		resources.put("thumbnail", "explorer/thumbnail.png");
		resources.put("view", "explorer/view.png");
		resources.put("slide", "explorer/slide.png");
		resources.put("check", "explorer/check.png");
		resources.put("file", "explorer/file.png");
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<ConfigMap> getBooleanProperties() {
		Object entries = group().get("entries");
		return entries instanceof List<?> l ? new ArrayList<>((List<ConfigMap>) l) : new ArrayList<>();
	}

	public static ConfigMap getPropertyLabels() {
		Object child = group().get("child");
		return child instanceof ConfigMap m ? m : new ConfigMap();
	}

	public static double getBrightness() {
		return FolderNode.getBrightness();
	}

	public static double getContrast() {
		return FolderNode.getContrast();
	}
}
