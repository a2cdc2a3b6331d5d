package unnamed;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The program's settings as the start screens (splash, workspace dialog) use them: the user's settings, with the
 * workspace choices (last project name, last location, language) kept among them.
 */
public class Application {
    private final Settings settings;

    public Application(Settings settings) {
        this.settings = settings;
    }

    /** The language of the next starts. */
    public static void setLanguage(String language) {
        AppConfig.setLanguage(language);
    }

    public ItemRepository getLicense() {
        return settings.getLicense();
    }

    /** The licence, whose edition is the release shown with the version. */
    public ItemRepository getVersionInfo() {
        return settings.getLicense() != null ? settings.getLicense()
                : new ItemRepository(settings, LicenceProduct.MYSURVEYAPPLICATION);
    }

    public String getVersionText() {
        return settings.getProductName() + " " + AppInfo.getVersion() + " " + AppInfo.getBuild();
    }

    /** The server the program works with. */
    public String getServerName() {
        return settings.value("server.name", "localhost");
    }

    /** The project's work folder. */
    public Path getWorkPath(Project project, boolean create) {
        return settings.getProjectDir(project, create);
    }

    public String getLastProjectName() {
        return settings.value("last.project.name", "");
    }

    public void setProjectName(String name) {
        settings.props.setProperty("last.project.name", name);
    }

    /** Whether the project name is fixed by the administrator. */
    public boolean isNameLocked() {
        return Boolean.parseBoolean(settings.value("workspace.name.locked", "false"));
    }

    /** Whether the project may lie in a folder of the user's choice (else only in its own folder). */
    public boolean allowsCustomPath(Project project) {
        return project == null || Boolean.parseBoolean(settings.value("workspace.custom", "true"));
    }

    /** Whether the dialog shows only the choice in force. */
    public boolean isCompact() {
        return Boolean.parseBoolean(settings.value("workspace.compact", "false"));
    }

    public Path getRootDirectory() {
        return settings.getRootDir();
    }

    public Path getDefaultFolder() {
        return settings.getBasePath();
    }

    /**
     * The project's folder at a location: the project's own folder when the location is it, else the folder of the
     * project name last given in the location (made when asked).
     */
    public Path resolvePath(Project project, boolean create, String location) {
        Path folder = Paths.get(location).toAbsolutePath().normalize();
        if (project == null || !folder.equals(project.getPath().toAbsolutePath().normalize())) {
            folder = folder.resolve(AppConfig.normalizeName(getLastProjectName()));
        }
        if (create) {
            folder.toFile().mkdirs();
        }
        return folder;
    }

    /** The location of new projects: the last one chosen (relative to the projects root), else the projects root. */
    public String getDefaultLocation() {
        return getRootDirectory().resolve(settings.value("last.location", ".")).normalize().toString();
    }

    public void setLastLocation(String location) {
        settings.props.setProperty("last.location", location);
    }

    /** Whether a non-empty folder is only used after the user confirms. */
    public boolean isOverwriteAllowed() {
        return Boolean.parseBoolean(settings.value("workspace.confirm.overwrite", "true"));
    }

    /** The project code chosen for the session (empty when none). */
    public String getSelectedCode() {
        return settings.value("project.code", "");
    }

    /** Writes the settings. */
    public void commitSettings() {
        settings.save();
    }

    /** The row height of the map picker (SelectionDialog): auto, default or large. */
    public String getRowMode() {
        return settings.value("map.row.mode", "auto");
    }

    public void setRowMode(String mode) {
        settings.props.setProperty("map.row.mode", mode);
    }

    /** The folder of the map project (empty when none was opened). */
    public String getPathText(UserSession session) {
        return settings.value("map.folder", "");
    }

    /** The folder the map nodes' paths are relative to. */
    public Path getBasePath(UserSession session) {
        return Paths.get(getPathText(session));
    }

    public void save(UserSession session) {
        settings.save();
    }
}
