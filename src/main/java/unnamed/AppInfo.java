package unnamed;

import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * What the running build is: name, title, version, build and build date, read at start from the jar's manifest or,
 * when run from the class folders, from the build's property files.
 */
public final class AppInfo {
    /** The extension of the program's log files. */
    public static final ExtensionFormat LOG = new ExtensionFormat("log");
    /** The extension of the table files that path-choosing checks read (MetadataCheck). */
    public static final ExtensionFormat PATH_CHECK = new ExtensionFormat("csv");

    private static String name = AppConfig.PRODUCT;
    private static String title = AppConfig.PRODUCT;
    private static String version = "";
    private static String build = "";
    private static String date = "";

    private AppInfo() {
    }

    /** From the build's property files, the later ones filling what the earlier ones leave out. */
    public static void load(Properties... sources) {
        for (Properties p : sources) {
            name = pick(name, p.getProperty("app.name"), AppConfig.PRODUCT);
            title = pick(title, p.getProperty("app.title"), AppConfig.PRODUCT);
            version = pick(version, p.getProperty("app.version"), "");
            build = pick(build, p.getProperty("git.commit.id.abbrev"), "");
            date = pick(date, p.getProperty("git.build.time"), "");
        }
    }

    /** From the jar's manifest (Implementation-* entries, Build and Build-Date). */
    public static void load(Manifest manifest) {
        Attributes a = manifest.getMainAttributes();
        name = pick(name, a.getValue(Attributes.Name.IMPLEMENTATION_VENDOR_ID), AppConfig.PRODUCT);
        title = pick(title, a.getValue(Attributes.Name.IMPLEMENTATION_TITLE), AppConfig.PRODUCT);
        version = pick(version, a.getValue(Attributes.Name.IMPLEMENTATION_VERSION), "");
        build = pick(build, a.getValue("Build"), "");
        date = pick(date, a.getValue("Build-Date"), "");
    }

    // a value read replaces the one held only while that one is still the default
    private static String pick(String held, String read, String dflt) {
        return read != null && !read.isEmpty() && held.equals(dflt) ? read : held;
    }

    public static String getName() {
        return name;
    }

    public static String getTitle() {
        return title;
    }

    public static String getVersion() {
        return version;
    }

    public static String getBuild() {
        return build;
    }

    public static String getDate() {
        return date;
    }

    /** One line: title, version, build and date. */
    public static String summary() {
        return title + " " + version + " (build " + build + ", " + date + ")";
    }
}
