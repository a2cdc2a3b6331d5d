package unnamed;

/** A change of an explorer folder: its properties name the folder to show ({@link #FOLDER}). */
public class ChangeEvent4 {
	public static final String FOLDER = "folder";
	private final ConfigMap properties = new ConfigMap();

	public ChangeEvent4(FolderNode folder) {
		properties.put(FOLDER, folder);
	}

	public ConfigMap getProperties() {
		return properties;
	}
}
