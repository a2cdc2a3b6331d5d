package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The program's settings: the user's settings file in ~/.mysurvey, over it an administrator's file beside the program. */
public class Settings extends AppConfig {
    private static final String FILE_NAME = "settings.properties";
    /** The document (report) files the program exports and tracks in the storage folder. */
    public static final FileFilter2 FILE_FILTER = new ExtensionFormat("vsz");
    private static Settings instance;
    private static final Map<Path, FileLock> projectLocks = new HashMap<>();

    private Class<?> mainClass = Settings.class;
    private String startDir;
    private Config2 project;
    private ItemRepository license;
    private ProfileStore profile;

    protected Settings() {
        load(programDir().resolve(FILE_NAME), fixed);
        load(getHomePath().resolve(FILE_NAME), props);
    }

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    public static String getLaunchFileName() {
        return "project.myp";
    }

    public static String getSiteLaunchFileName() {
        return "site.myp";
    }

    public static String getFileTag() {
        return "_" + getLanguage();
    }

    /** Locks the project file for this process; true when another process holds it already. */
    public static synchronized boolean isDuplicate(Path projectFile) {
        if (projectFile == null) {
            return false;
        }
        Path lockFile = projectFile.resolveSibling(projectFile.getFileName() + ".lock");
        if (projectLocks.containsKey(lockFile)) {
            return false;
        }
        try {
            FileChannel channel = FileChannel.open(lockFile, StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            FileLock lock = channel.tryLock();
            if (lock == null) {
                channel.close();
                return true;
            }
            projectLocks.put(lockFile, lock);
            return false;
        } catch (OverlappingFileLockException e) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void load(Path file, Properties into) {
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                into.load(in);
            } catch (IOException e) {
                AppLog.logger.warn("Cannot read " + file + ": " + e.getMessage());
            }
        }
    }

    /**
     * The typed settings map of the settings folder's settings.xml (setting elements with name, type and value; see
     * ConfigMap.loadXml), which the start hands to the explorer's and the browser's settings; empty without the file.
     */
    public ConfigMap getSettingsMap() {
        ConfigMap map = new ConfigMap();
        Path file = getHomePath().resolve("settings.xml");
        if (Files.isRegularFile(file)) {
            try {
                map.loadXml(file.toUri().toURL());
            } catch (java.net.MalformedURLException e) {
                AppLog.logger.warn("Cannot read " + file + ": " + e.getMessage());
            }
        }
        return map;
    }

    public void save() {
        Path file = getHomePath().resolve(FILE_NAME);
        try {
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                props.store(out, PRODUCT);
            }
        } catch (IOException e) {
            AppLog.logger.error("Cannot write " + file + ": " + e.getMessage());
        }
    }

    public void saveState() {
        save();
    }

    private Path programDir() {
        try {
            Path p = Paths.get(mainClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            return Files.isDirectory(p) ? p : p.getParent();
        } catch (URISyntaxException | RuntimeException e) {
            return Paths.get(getWorkingDirectory());
        }
    }

    private boolean isFixed(String key) {
        return fixed.containsKey(key);
    }

    private void set(String key, String value) {
        if (!isFixed(key)) {
            props.setProperty(key, value);
        }
    }

    private static Path inSession(UserSession session, Path p) {
        return p.isAbsolute() ? p : Paths.get(session.getDirectory()).resolve(p);
    }

    private static Path created(Path p, boolean create) {
        if (create) {
            p.toFile().mkdirs();
        }
        return p;
    }

    @Override
    public Path getHomePath() {
        return Paths.get(System.getProperty("user.home"), "." + PRODUCT.toLowerCase());
    }

    public void setPath(Path path, String key) {
        set(key, path.toString());
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
        load(programDir().resolve(FILE_NAME), fixed);
    }

    public void setStartDir(String dir) {
        this.startDir = dir;
    }

    public String getAppDir() {
        String dir = startDir != null ? startDir : programDir().toString();
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }

    public Path getBaseDir() {
        return programDir();
    }

    public void initLanguage() {
        String lang = value("language", "");
        if (!lang.isEmpty() && getSavedLanguage().isEmpty()) {
            setLanguage(lang);
        }
    }

    public boolean isInteractive() {
        return !GraphicsEnvironment.isHeadless();
    }

    public boolean isDebug() {
        return Boolean.parseBoolean(value("debug", "false"));
    }

    public String getConfigDir() {
        return getConfigPath().toString();
    }

    public Path getConfigPath() {
        return path("config.dir", getHomePath().resolve("config"));
    }

    public Path getDataDir() {
        return getDataDirectory();
    }

    public Path getDataDir(UserSession session) {
        return inSession(session, getDataDirectory());
    }

    public void setDataDir(String dir) {
        set("data.dir", dir);
    }

    public boolean isDataDirFixed() {
        return isFixed("data.dir");
    }

    public String getUserDir() {
        return getDataDirectory().resolve(getUserName()).toString();
    }

    public Path getRootDir() {
        return path("root", getHomePath().resolve("projects"));
    }

    public String getRoot() {
        return getRootDir().toString();
    }

    public String getWorkspace() {
        return getRoot();
    }

    public Path getWorkingDir() {
        return path("working.dir", getStorageDir());
    }

    public Path getBasePath() {
        return path("base.path", getDataDirectory());
    }

    public void setBasePath(Path path) {
        setPath(path, "base.path");
    }

    public Path getBasePath(UserSession session, boolean create) {
        return created(inSession(session, getBasePath()), create);
    }

    public Path getLastPath(UserSession session) {
        return inSession(session, path("last.path", getBasePath()));
    }

    public Path getSelectedPath() {
        return path("selected.path", getBasePath());
    }

    public Path getDirectory(UserSession session, boolean create) {
        return created(Paths.get(session.getDirectory()), create);
    }

    public Path getLibraryPath(UserSession session, boolean create) {
        return created(inSession(session, path("library.path", Paths.get("library"))), create);
    }

    public String getCacheDir(UserSession session) {
        return inSession(session, path("cache.dir", Paths.get("cache"))).toString();
    }

    public void setCacheDir(String dir) {
        set("cache.dir", dir);
    }

    public boolean isCacheEnabled() {
        return Boolean.parseBoolean(value("cache.enabled", "true"));
    }

    public void setCacheEnabled(String enabled) {
        set("cache.enabled", enabled);
    }

    public Path getCachePath() {
        return getCacheDirectory();
    }

    public void setCachePath(String path) {
        set("cache.path", path);
    }

    public boolean isCacheDirFixed() {
        return isFixed("cache.path");
    }

    public boolean isAutoEnabled() {
        return Boolean.parseBoolean(value("auto", "false"));
    }

    public void setAutoEnabled(String enabled) {
        set("auto", enabled);
    }

    public String getLimit() {
        return value("limit", "");
    }

    public void setLimit(String limit) {
        set("limit", limit);
    }

    public boolean isLimitFixed() {
        return isFixed("limit");
    }

    public void setLogPath(String path) {
        set("log.path", path);
    }

    public boolean isLogDirFixed() {
        return isFixed("log.path");
    }

    public String getThemeName() {
        return PREFS.get("theme", value("theme", ""));
    }

    public void setTheme(String theme) {
        saveThemeName(theme);
    }

    /** Makes the directories the settings name for the session. */
    public void apply(UserSession session) {
        getDataDir(session).toFile().mkdirs();
        Paths.get(getCacheDir(session)).toFile().mkdirs();
        getLogPath().toFile().mkdirs();
    }

    public void applyDefaults() {
        props.putIfAbsent("data.dir", getDataDirectory().toString());
        props.putIfAbsent("cache.path", getCacheDirectory().toString());
        props.putIfAbsent("log.path", getLogPath().toString());
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public List<String> getStringList(String key) {
        String v = value(key, "");
        return v.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(v.split(File.pathSeparator)));
    }

    public void setDateText(String text) {
        set("document.date", text);
        save();
    }

    public boolean hasProject() {
        return project != null;
    }

    public void initProject(Config2 p) {
        if (project == null) {
            project = p;
        }
    }

    public void setProject(Config2 p) {
        project = p;
        setPath(p.getPath(), "project.path");
    }

    public String getProjectName() {
        return project != null ? project.getName() : "";
    }

    /** Reads the settings file of the current project over the user's settings. */
    public void loadProjectSettings() {
        if (project != null) {
            load(getProjectDir(project, false).resolve(FILE_NAME), props);
        }
    }

    public Path getProjectDir(Config2 p, boolean create) {
        return created(p.getPath(), create);
    }

    public Path getProjectFile(boolean create) {
        if (project == null) {
            return null;
        }
        Path file = project.getPath();
        if (create) {
            file.getParent().toFile().mkdirs();
        }
        return file;
    }

    public void setReportPath(Path path) {
        setPath(path, "report.path");
    }

    public Path getLockPath() {
        return path("lock.path", null);
    }

    public String getProductName() {
        return PRODUCT;
    }

    public String getProductTitle() {
        return PRODUCT + " " + getVersion();
    }

    public String getProductCode() {
        return value("product.code", PRODUCT.toUpperCase());
    }

    public String getAppVersion() {
        return getVersion();
    }

    public String getSummary() {
        return getProductTitle() + " (" + getLanguage() + ", " + getUserName() + ")";
    }

    public boolean isBackupEnabled() {
        return Boolean.parseBoolean(value("backup", "true"));
    }

    public String getArchiveName() {
        return value("archive.name", PRODUCT.toLowerCase() + ".jar");
    }

    public String getExportPath(Config2 p) {
        return path("backup.dir", getHomePath().resolve("backup")).resolve(p.getName()).toString();
    }

    public Path getLicenseDirectory() {
        return path("license.dir", getHomePath().resolve("license"));
    }

    public String getLicenseFileName() {
        return value("license.file", PRODUCT.toLowerCase());
    }

    public String getLocalLicensePath() {
        return getLicenseDirectory().resolve(getLicenseFileName()).toString();
    }

    public String getRepositoryLocation() {
        return value("license.repository", getLicenseDirectory().toString());
    }

    public boolean isLicenseDialogRequested() {
        return Boolean.parseBoolean(value("license.dialog", "false"));
    }

    /** The user's choice to run with the licence ("license.selected", on unless switched off): a toggle's model. */
    public javax.swing.ButtonModel getLicenseOptions() {
        javax.swing.ButtonModel model = new javax.swing.JToggleButton.ToggleButtonModel();
        model.setSelected(Boolean.parseBoolean(value("license.selected", "true")));
        return model;
    }

    /** Keeps the program licence the start resolved. */
    public void attach(ItemRepository license) {
        this.license = license;
    }

    public ItemRepository getLicense() {
        return license;
    }

    /** Keeps the user's profile the start read. */
    public void setProfile(ProfileStore profile) {
        this.profile = profile;
    }
}
