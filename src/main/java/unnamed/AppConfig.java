package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.prefs.Preferences;

/** The program's configuration: user preferences in java.util.prefs, settings files in the user's home. */
public abstract class AppConfig {
    public static final String PRODUCT = "MySurvey";
    protected static final Preferences PREFS = Preferences.userNodeForPackage(AppConfig.class);

    /** Settings an administrator put beside the program; they cannot be changed by the user. */
    protected final Properties fixed = new Properties();
    /** The user's settings, saved in the user's home. */
    protected final Properties props = new Properties();
    protected final Map<Object, Object> attributes = new HashMap<>();

    public static AppConfig getInstance() {
        return Settings.getInstance();
    }

    public static AppConfig current() {
        return getInstance();
    }

    public static AppConfig get() {
        return getInstance();
    }

    /** The saved overlay style of the patch mode (AppOptions.storeStyle), its preset when none is saved. */
    public OverlayStyle forMode(PatchMode mode) {
        String line = PREFS.get("overlay." + mode.name(), null);
        return line == null ? new OverlayStyle(mode) : new OverlayStyle(mode, line);
    }

    public static String getSavedLanguage() {
        return PREFS.get("language", "");
    }

    public static String getLanguage() {
        String lang = getSavedLanguage();
        return lang.isEmpty() ? Locale.getDefault().getLanguage() : lang;
    }

    public static void setLanguage(String language) {
        PREFS.put("language", language);
    }

    public static void saveThemeName(String name) {
        PREFS.put("theme", name);
    }

    public static void storeLayoutMode(int mode) {
        PREFS.putInt("layout.mode", mode);
    }

    public static void setSmoothing(double value) {
        PREFS.putDouble("smoothing", value);
    }

    public static void setSmoothingLevel(int level) {
        PREFS.putInt("smoothing.level", level);
    }

    public static void setInterval(double value) {
        PREFS.putDouble("interval", value);
    }

    public static void setDelay(double value) {
        PREFS.putDouble("delay", value);
    }

    public static void setDuration(double value) {
        PREFS.putDouble("duration", value);
    }

    public static int getIconSize() {
        return PREFS.getInt("icon.size", 0);
    }

    public static String getFontName() {
        return PREFS.get("font.name", null);
    }

    public static double getDefaultFineOffset() {
        return 1.0;
    }

    public static double getDefaultTimeRate() {
        return 1.0;
    }

    public static int getDefaultStepLimit() {
        return 100;
    }

    public static int getDefaultRampDelta() {
        return 10;
    }

    public static int getDefaultOffset() {
        return 5;
    }

    public static int getDefaultSpeed() {
        return 50;
    }

    public static String defaultLabel() {
        return PRODUCT;
    }

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static Date readDate(Path file) {
        try {
            return new Date(Files.getLastModifiedTime(file).toMillis());
        } catch (IOException e) {
            return null;
        }
    }

    public static Path normalizePath(Path path) {
        return path.toAbsolutePath().normalize();
    }

    public static String normalizeName(String name) {
        return name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    protected String value(String key, String def) {
        return fixed.getProperty(key, props.getProperty(key, def));
    }

    protected Path path(String key, Path def) {
        String v = value(key, null);
        return v == null || v.isEmpty() ? def : Paths.get(v);
    }

    public abstract Path getHomePath();

    public String getWorkingDirectory() {
        return System.getProperty("user.dir");
    }

    public String resolvePath(String path, boolean create) {
        Path p = Paths.get(getWorkingDirectory()).resolve(path).normalize();
        if (create) {
            p.toFile().mkdirs();
        }
        return p.toString();
    }

    public String getUserName() {
        return value("user.name", System.getProperty("user.name"));
    }

    public String getUserMail() {
        return value("user.mail", "");
    }

    public String getCompany() {
        return value("company", "");
    }

    public String getVersion() {
        String v = AppConfig.class.getPackage().getImplementationVersion();
        return v != null ? v : value("version", "");
    }

    public String getDeviceId() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return value("device.id", "");
        }
    }

    public String getLicenseType() {
        return value("license.type", "");
    }

    public String getName() {
        return value("document.name", PRODUCT);
    }

    public Path getPath() {
        return path("export.dir", getDocumentOutputPath());
    }

    public Path getDataDirectory() {
        return path("data.dir", getHomePath().resolve("data"));
    }

    public Path getCacheDirectory() {
        return path("cache.path", getHomePath().resolve("cache"));
    }

    public Path getStorageDir() {
        return path("storage.dir", getDataDirectory().resolve("documents"));
    }

    /** The folder the user's own exports are written to: documents that appear there come from this user. */
    public java.io.File getLocalSource() {
        return getDocumentOutputPath().toFile();
    }

    public Path getDocumentOutputPath() {
        return path("document.output", getDataDirectory().resolve("export"));
    }

    public Path getLogPath() {
        return path("log.path", getHomePath().resolve("logs"));
    }

    public Path getLogFile() {
        return getLogPath().resolve(PRODUCT.toLowerCase() + ".log");
    }

    public Path getUserDirectory(UserSession user) {
        return getDataDirectory().resolve(user.getUserName());
    }

    public Object getSetting(Object key) {
        return attributes.get(key);
    }
}
