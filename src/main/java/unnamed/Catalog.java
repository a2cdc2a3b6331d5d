package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A catalog of named element definitions (templates, locators, reference elements) of a session or project. */
public class Catalog {
    private final Map<String, Element2> elements = new LinkedHashMap<>();
    /** The licence of the protected project the catalog belongs to; null when it has none. */
    private LicenseChecker license;

    public LicenseChecker getLicense() {
        return license;
    }

    public void setLicense(LicenseChecker license) {
        this.license = license;
    }

    /** The element named {@code name}, or {@code null}. */
    public Element2 findElement(String name) {
        return elements.get(name);
    }

    public Element2 lookup(String name) {
        return findElement(name);
    }

    /** Adds the element under its name. */
    public void add(Element2 element) {
        elements.put(element.getName(), element);
    }

    /** The elements, in the order they were added. */
    public java.util.Collection<Element2> getElements() {
        return elements.values();
    }

    /** The session's catalog; an empty one only if {@code includeEmpty}. */
    public static Catalog lookup(UserSession session, boolean includeEmpty) {
        Catalog catalog = session.getCatalog();
        return catalog != null && (includeEmpty || !catalog.elements.isEmpty()) ? catalog : null;
    }

    /** A point as "x y z", rounded to three decimals. */
    public static String formatPoint(Bounds p) {
        return String.format(Locale.ROOT, "%.3f %.3f %.3f", p.x, p.y, p.z);
    }

    /** The extension of a protected project's licence file. */
    private static final ExtensionFormat LICENCE_FILE = new ExtensionFormat("lic");

    /**
     * The file that makes the entry an installed (protected) project: the licence file in its folder, the first
     * one there or else project.lic.
     */
    public static File getProjectFile(ProjectEntry entry) {
        File folder = entry.getProjectPath().toFile();
        List<File> found = FileUtil.findFiles(folder, LICENCE_FILE, false);
        return found.isEmpty() ? new File(folder, "project.lic") : found.get(0);
    }

    /** The project's own settings file (site or project .myp), made empty when missing and {@code create}. */
    public static File getSystemFile(Project project, boolean create) {
        File f = project.getProjectPath()
                .resolve(project.isSite() ? Settings.getSiteLaunchFileName() : Settings.getLaunchFileName()).toFile();
        if (create && !f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                AppLog.logger.error("Cannot create " + f + ": " + e.getMessage());
            }
        }
        return f;
    }

    private final Events events = new Events();

    /** Where listeners learn of the path entries registered with the catalog. */
    public Events getEvents() {
        return events;
    }

    /** Registers a path entry: the listeners are told; one that returns false has done and is dropped. */
    public void addPath(PathResolver entry) {
        events.listeners.removeIf(l -> !l.test(entry));
    }

    /** The listeners of the path entries of a catalog. */
    public static class Events {
        private final List<java.util.function.Predicate<PathResolver>> listeners =
                new java.util.concurrent.CopyOnWriteArrayList<>();

        public void register(java.util.function.Predicate<PathResolver> listener) {
            listeners.add(listener);
        }
    }
}
