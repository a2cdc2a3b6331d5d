package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import geometry.Matrix4;

/**
 * The settings file of a project folder (project.myp) or of a site folder (site.myp), in Java properties text: the
 * project's descriptive values under the names the project keeps them by, its variables ("var.NAME"), and for a
 * site the projects it holds ("entry.N" = folder;enabled;selected) and its groups ("group.N" = name;origin, the origin
 * as x y z or as the 16 numbers of a matrix, row by row). An older folder has only Config2's project.properties,
 * which is read the same way; the project converts it to a .myp file.
 */
public class EnvironmentArgs {
    static final String LEGACY_FILE = "project.properties";
    private static final String VAR = "var.";
    private static final String ENTRY = "entry.";
    private static final String GROUP = "group.";
    /** The values a project writes from its own properties, by the names Config2 keeps them under. */
    private static final String[] KEYS = {"code", "group", "category", "type", "owner", "region", "location", "template",
            "details", "summary", "keywords", "language", "source", "target", "creator", "editor", "attachment", "notes",
            "origin"};

    private final File folder;
    private final File file;
    private final boolean site;
    private final Properties values = new Properties();
    private final Variables properties = new Variables();
    private final Variables defaults = new Variables();
    private final List<SupplierEntry> entries = new ArrayList<>();
    private final List<Group2> groups = new ArrayList<>();
    private String status;
    private boolean changed;

    /** Variables by name, in the order of the file. */
    public static class Variables extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        public Set<Map.Entry<String, String>> entries() {
            return entrySet();
        }

        public Map<String, String> asMap() {
            return this;
        }
    }

    /**
     * The settings of a folder (its settings file, see {@link #resolveFile}) or of a settings file; read at once when
     * {@code load}.
     */
    public EnvironmentArgs(File fileOrFolder, boolean load, boolean site) {
        this.site = site;
        this.file = fileOrFolder.isDirectory() ? resolveFile(fileOrFolder, site) : fileOrFolder;
        this.folder = fileOrFolder.isDirectory() ? fileOrFolder : fileOrFolder.getAbsoluteFile().getParentFile();
        defaults.put("projectDir", folder.getAbsolutePath());
        defaults.put("projectName", folder.getName());
        defaults.put("userName", System.getProperty("user.name"));
        if (load) {
            refresh();
        }
    }

    /** The arguments the process checks run with besides their command: none. */
    public static String[] getArguments() {
        return new String[0];
    }

    /** The file of the given name in the folder. */
    public static File resolve(Path folder, String name) {
        return folder.resolve(name).toFile();
    }

    /** The settings of the folder's site file (site) or project file, or null when the folder has no such file. */
    public static EnvironmentArgs find(File folder, boolean site) {
        File f = new File(folder, site ? Settings.getSiteLaunchFileName() : Settings.getLaunchFileName());
        return f.isFile() ? new EnvironmentArgs(f, true, site) : null;
    }

    /**
     * The settings file of a folder: the site's or the project's .myp file, the one asked for first, else the older
     * project.properties; null when there is none. A file given is taken as it is, if it exists.
     */
    public static File resolveFile(File folder, boolean site) {
        if (!folder.isDirectory()) {
            return folder.isFile() ? folder : null;
        }
        String first = site ? Settings.getSiteLaunchFileName() : Settings.getLaunchFileName();
        String second = site ? Settings.getLaunchFileName() : Settings.getSiteLaunchFileName();
        for (String name : new String[] {first, second, LEGACY_FILE}) {
            File f = new File(folder, name);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    public File getFile() {
        return file;
    }

    /** Reads the file again. */
    public void refresh() {
        values.clear();
        properties.clear();
        entries.clear();
        groups.clear();
        if (file == null || !file.isFile()) {
            return;
        }
        try (InputStream in = Files.newInputStream(file.toPath())) {
            values.load(in);
        } catch (IOException e) {
            AppLog.logger.error("Cannot read the settings " + file + ": " + e.getMessage());
            return;
        }
        for (String key : values.stringPropertyNames()) {
            if (key.startsWith(VAR)) {
                properties.put(key.substring(VAR.length()), values.getProperty(key));
            }
        }
        for (int i = 0; values.containsKey(ENTRY + i); i++) {
            String[] p = values.getProperty(ENTRY + i).split(";");
            Path dir = folder.toPath().resolve(p[0].trim());
            entries.add(new SupplierEntry(() -> Project.of(dir, true), p.length < 2 || Boolean.parseBoolean(p[1].trim()),
                    p.length > 2 && Boolean.parseBoolean(p[2].trim())));
        }
        for (int i = 0; values.containsKey(GROUP + i); i++) {
            String[] p = values.getProperty(GROUP + i).split(";");
            groups.add(new Group2(p[0].trim(), p.length > 1 ? toMatrix(p[1]) : null));
        }
        changed = false;
    }

    private static Matrix4 toMatrix(String text) {
        String[] n = text.trim().split("\\s+");
        Matrix4 m = new Matrix4();
        m.setIdentity();
        if (n.length == 16) {
            for (int i = 0; i < 16; i++) {
                m.setElement(i / 4, i % 4, Float.parseFloat(n[i]));
            }
        } else if (n.length == 3) {
            m.m03 = Float.parseFloat(n[0]);
            m.m13 = Float.parseFloat(n[1]);
            m.m23 = Float.parseFloat(n[2]);
        }
        return m;
    }

    /** Resolves variables in the values of other variables (${NAME}), the file's own and the built-in ones. */
    public void extract() {
        for (Map.Entry<String, String> e : properties.entrySet()) {
            String v = e.getValue();
            for (Variables vars : List.of(defaults, properties)) {
                for (Map.Entry<String, String> d : vars.entrySet()) {
                    v = v.replace("${" + d.getKey() + "}", d.getValue());
                }
            }
            e.setValue(v);
        }
    }

    /**
     * Writes the project into the settings file: its values, the status set here (else the project's), its
     * variables, and the entries and groups of the settings it was read from.
     */
    public boolean write(Project project, File target, SaveTarget type) {
        Properties out = new Properties();
        for (String key : KEYS) {
            put(out, key, project.resolveKey(key));
        }
        put(out, "build", project.getBuild());
        put(out, "version", project.getVersion());
        put(out, "revision", project.getRevision());
        put(out, "status", status != null ? status : project.resolveKey("status"));
        put(out, "lastChange", project.getLastChange() == null ? null
                : DateUtils.formatDateWithPattern(project.getLastChange(), "yyyy-MM-dd HH:mm:ss"));
        put(out, "detailsText", project.getDetailsText());
        put(out, "locked", String.valueOf(project.locked));
        put(out, "protected", String.valueOf(project.isEncrypted()));
        put(out, "projectId", project.resolveProjectId(false));
        project.getSettingsMap().forEach((k, v) -> put(out, VAR + k, v));
        EnvironmentArgs from = project.getSettings();
        if (from != null) {
            for (String key : from.values.stringPropertyNames()) {
                if (key.startsWith(ENTRY) || key.startsWith(GROUP)) {
                    out.setProperty(key, from.values.getProperty(key));
                }
            }
        }
        try (OutputStream os = Files.newOutputStream(target.toPath())) {
            out.store(os, (type == SaveTarget.SITE_MYP ? "Site " : "Project ") + project.getDisplayName());
            changed = false;
            return true;
        } catch (IOException e) {
            AppLog.logger.error("Cannot write the settings " + target + ": " + e.getMessage());
            return false;
        }
    }

    private static void put(Properties out, String key, String value) {
        if (value != null && !value.isEmpty()) {
            out.setProperty(key, value);
        }
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setStatus(String status) {
        this.status = status;
        changed = true;
    }

    /** The file's variables. */
    /** The precision of the project's values: the number of decimals that lengths are shown with. */
    public int getPrecision() {
        return ValueRegistry.resolveLevel(ValueType.LENGTH_GENERIC);
    }

    public Variables getProperties() {
        return properties;
    }

    /** The built-in variables: projectDir, projectName and userName. */
    public Variables getDefaults() {
        return defaults;
    }

    public List<SupplierEntry> getEntries() {
        return entries;
    }

    public List<Group2> getGroupList() {
        return groups;
    }

    private String value(String key) {
        return values.getProperty(key);
    }

    public String getProjectId() {
        return value("projectId");
    }

    public String getCode() {
        return value("code");
    }

    public String getGroup() {
        return value("group");
    }

    public String getCategory() {
        return value("category");
    }

    public String getType() {
        return value("type");
    }

    public String getOwner() {
        return value("owner");
    }

    public String getRegion() {
        return value("region");
    }

    public String getLocation() {
        return value("location");
    }

    public String getBuild() {
        return value("build");
    }

    public String getVersion() {
        return value("version");
    }

    public String getRevision() {
        return value("revision");
    }

    public String getTemplate() {
        return value("template");
    }

    public String getStatus() {
        return status != null ? status : value("status");
    }

    public String getDetails() {
        return value("details");
    }

    public String getSummary() {
        return value("summary");
    }

    public String getKeywords() {
        return value("keywords");
    }

    public String getLanguage() {
        return value("language");
    }

    public String getSource() {
        return value("source");
    }

    public String getTarget() {
        return value("target");
    }

    public String getCreator() {
        return value("creator");
    }

    public String getEditor() {
        return value("editor");
    }

    public String getAttachment() {
        return value("attachment");
    }

    public String getNotes() {
        return value("notes");
    }

    public String getOrigin() {
        return value("origin");
    }

    public String getLastChange() {
        return value("lastChange");
    }

    public String getDetailsText() {
        return value("detailsText");
    }

    public boolean isLocked() {
        return Boolean.parseBoolean(value("locked"));
    }

    public boolean isProtected() {
        return Boolean.parseBoolean(value("protected"));
    }
}
