package unnamed;

import geometry.Matrix3;
import geometry.Vector32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A project on disk: its folder, identity and descriptive properties, and the steps its loading runs through. */
public class Config2 extends UserSession implements ProjectEntry {
    private static final String FILE_NAME = "project.properties";
    private static String[] flags;

    protected final Map<String, Object> properties = new LinkedHashMap<>();
    protected Path folder;
    protected String projectId;
    protected boolean needsRefresh;
    protected List<ExportRecord> records;
    private String displayName;
    private Date date;
    private Date lastChange;
    private boolean protectedProject;
    private ComponentState accessMode = ComponentState.ENABLED;
    private Document3 selected;
    /** The project's contents, filled when the project is loaded. */
    protected Entity entity;
    protected Model model;
    protected JobGroup group;

    public Config2(String label, Path folder, boolean add2Projects) {
        // a project opened from its folder (no label given) is named by the folder
        this.displayName = label.isEmpty() && folder != null && folder.getFileName() != null ? folder.getFileName().toString() : label;
        this.folder = folder;
        if (folder != null) {
            directory = folder.toString();
        }
        if (add2Projects) {
            ProjectRegistry.getInstance().register(this);
        }
    }

    public Entity getEntity() {
        return entity;
    }

    @Override
    public Entity getDocument() {
        return entity;
    }

    /** The walk/fly navigation and display settings of the project: the program's one set. */
    public ViewSettings getViewSettings() {
        return ViewSettings.getInstance();
    }

    /** The project's model; without one of its own, the state its project file's loader read (the scan cloud). */
    public Model getModel() {
        if (model == null && getFile() != null && getFile().getLoader() != null) {
            return getFile().getLoader().getLegacyState();
        }
        return model;
    }

    /** The project's folders (its job group). */
    public JobGroup getWorkspace() {
        return group;
    }

    public JobGroup getGroup() {
        return group;
    }

    public JobGroup getJobGroup() {
        return group;
    }

    public ProjectFile getFile() {
        return getProjectFile();
    }

    @Override
    public ExportRecords getRecords() {
        return new ExportRecords(this);
    }

    /** Adds a record made for the project (once); a record to load makes the project's items stale. */
    public void addRecord(ExportRecord record, boolean load) {
        if (records == null) {
            records = new ArrayList<>();
        }
        if (!records.contains(record)) {
            records.add(record);
        }
        needsRefresh |= load;
    }

    /**
     * A survey point (northing, easting, height) as x = easting, y = northing, z = height; relative to the
     * project's origin ("easting northing height" in the origin property) when local.
     */
    public Vector32 createVector(double northing, double easting, double height, boolean local) {
        Vector32 v = new Vector32(easting, northing, height);
        String origin = text("origin").trim();
        if (local && !origin.isEmpty()) {
            String[] p = origin.split("[\\s,;]+");
            v.sub(new Vector32(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2])));
        }
        return v;
    }

    /** The project's coordinate session, its points as positions. */
    public IProjectSession getSession() {
        return new IProjectSession() {
            @Override
            public Position2 toWorld(double x, double y, double z, boolean apply) {
                return new Position2(Config2.this.toWorld(x, y, z, apply));
            }

            @Override
            public Position2 toLocal(double x, double y, double z, boolean apply) {
                return new Position2(Config2.this.toLocal(x, y, z, apply));
            }
        };
    }

    public static String[] getFlags() {
        return flags;
    }

    /** Opens the project in the folder (taken under sitePath when relative) as the given type; null if there is none. */
    public static <T extends Config2> T load(Path folder, Class<T> type, Path sitePath) {
        Path dir = folder.isAbsolute() || sitePath == null ? folder : sitePath.resolve(folder);
        if (!Files.isDirectory(dir)) {
            return null;
        }
        try {
            T project = type.getConstructor(Path.class).newInstance(dir);
            project.refresh();
            return project;
        } catch (ReflectiveOperationException e) {
            AppLog.logger.error("Cannot open project " + dir + ": " + e);
            return null;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public String getName() {
        return displayName;
    }

    public String name() {
        return getName();
    }

    public Path getPath() {
        return folder;
    }

    public Path getPath(boolean absolute) {
        return absolute ? folder.toAbsolutePath() : folder;
    }

    public Path getProjectPath() {
        return folder;
    }

    public Path getProjectDirectory() {
        return folder;
    }

    /** The project's folders. */
    public Config2 getPaths() {
        return this;
    }

    /** The folder of the project's model files (the models imports convert). */
    public String getModelDirectory() {
        return folder.resolve("models").toString();
    }

    /** What takes the pages the project's imports read instead of its model tree: a handler the context registers. */
    public TaskHandler getHandler() {
        Context context = Context.current();
        return context != null ? context.lookup(TaskHandler.class) : null;
    }

    public Path getPublishDirectory() {
        return folder.resolve("publish");
    }

    public Path dataDir() {
        return folder.resolve("data");
    }

    public String resolveProjectId(boolean create) {
        if (create && (projectId == null || projectId.isBlank())) {
            projectId = UUID.randomUUID().toString();
        }
        return projectId;
    }

    public void setProjectId(String id) {
        this.projectId = id;
    }

    public boolean isSite() {
        return "site".equalsIgnoreCase(getKind());
    }

    public boolean isInstalled() {
        return folder != null && Files.isRegularFile(folder.resolve(FILE_NAME));
    }

    public ComponentState getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(ComponentState mode) {
        this.accessMode = mode;
    }

    public void setProtected(boolean value) {
        this.protectedProject = value;
    }

    /** The value of a project property, null when unknown. */
    public String resolveKey(String key) {
        Object v = properties.get(key);
        return v == null ? null : v.toString();
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /** Makes the coordinate profile the one this project shows and enters positions in. */
    public void applyFormat(DataFormat profile) {
        setProperty("profile", profile.getName());
    }

    /** The coordinate profile of this project (its "profile" property); the world frame when none is set. */
    public DataFormat getPreset() {
        String name = resolveKey("profile");
        for (DataFormat p : ProjectRegistry.getProfiles(true)) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return ProjectRegistry.getInstance().getDefaultFormat();
    }

    /** A world position (metres) as this project shows it: in its profile's frame and in the given unit. */
    public Vector32 convertPosition(double x, double y, double z, LengthUnit unit) {
        Vector32 p = new Vector32(x, y, z);
        DataFormat profile = getPreset();
        if (profile != null && profile.getMatrix() != null) {
            Matrix3 fromWorld = new Matrix3(profile.getMatrix());
            fromWorld.invert();
            fromWorld.transform(p);
        }
        p.scale(1.0 / unit.getScale());
        return p;
    }

    /** Replaces each ${key} in the text by the project property of that key. */
    public String expandMacros(String value) {
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if (e.getValue() != null) {
                value = value.replace("${" + e.getKey() + "}", e.getValue().toString());
            }
        }
        return value;
    }

    private String text(String key) {
        String v = resolveKey(key);
        return v == null ? "" : v;
    }

    public String getLocation() {
        return text("location");
    }

    public String getType() {
        return text("type");
    }

    public String getRevision() {
        return text("revision");
    }

    public Object getOwner() {
        return properties.get("owner");
    }

    public String getKind() {
        return text("kind");
    }

    public void setKind(String kind) {
        properties.put("kind", kind);
    }

    public String code() {
        return text("code");
    }

    public void setCode(String code) {
        properties.put("code", code);
    }

    public String version() {
        return getRevision();
    }

    public void setRevision(String revision) {
        properties.put("revision", revision);
    }

    public void setGroup(String group) {
        properties.put("group", group);
    }

    public void setCategory(String category) {
        properties.put("category", category);
    }

    public void setType(String type) {
        properties.put("type", type);
    }

    public void setOwner(Object owner) {
        properties.put("owner", owner);
    }

    public void setRegion(String region) {
        properties.put("region", region);
    }

    public void setLocation(String location) {
        properties.put("location", location);
    }

    public void setTemplate(String template) {
        properties.put("template", template);
    }

    public void setStatus(String status) {
        properties.put("status", status);
    }

    public void setDetails(Object details) {
        properties.put("details", details);
    }

    public void setSummary(String summary) {
        properties.put("summary", summary);
    }

    public void setKeywords(String keywords) {
        properties.put("keywords", keywords);
    }

    public void setLanguage(String language) {
        properties.put("language", language);
    }

    public void setSource(String source) {
        properties.put("source", source);
    }

    public void setTarget(String target) {
        properties.put("target", target);
    }

    public void setCreator(String creator) {
        properties.put("creator", creator);
    }

    public void setEditor(String editor) {
        properties.put("editor", editor);
    }

    public void setAttachment(Object attachment) {
        properties.put("attachment", attachment);
    }

    public void setNotes(String notes) {
        properties.put("notes", notes);
    }

    public void setOrigin(String origin) {
        properties.put("origin", origin);
    }

    public String getDetailsText() {
        Object v = properties.get("detailsText"); // not resolveKey: Project resolves "detailsText" by this
        return v == null ? "" : v.toString();
    }

    public void setDetailsText(String text) {
        properties.put("detailsText", text);
    }

    public void setLastChange(Date date) {
        this.lastChange = date;
    }

    public Date getDate() {
        return date;
    }

    /** The survey's value under the key. */
    public Object get(SurveyInfoKey key) {
        return switch (key) {
            case DATE_SURVEY -> date;
        };
    }

    /** Sets the project date from text in one of the program's date formats (DateUtils); other text is ignored. */
    public void setDateText(String text) {
        Date d = DateUtils.parseDate(text);
        if (d != null) {
            date = d;
        }
    }

    /** Selects the document; the views are told when it is another (a tree selects it again once it reloads). */
    public void select(Document3 document) {
        if (document == selected) {
            return;
        }
        this.selected = document;
        ProjectRegistry.getInstance().fireSelected(document);
    }

    public Document3 getSelected() {
        return selected;
    }

    /** Makes the project folder. */
    public void prepare() {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            AppLog.logger.error("Cannot create " + folder + ": " + e.getMessage());
        }
    }

    /** Reads the saved project properties again. */
    public void refresh() {
        Path file = folder.resolve(FILE_NAME);
        if (Files.isRegularFile(file)) {
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(file)) {
                p.load(in);
                for (String key : p.stringPropertyNames()) {
                    properties.put(key, p.getProperty(key));
                }
            } catch (IOException e) {
                AppLog.logger.error("Cannot read " + file + ": " + e.getMessage());
            }
        }
        needsRefresh = false;
    }

    /** Saves the project properties in the project folder. */
    public boolean saveDefault() {
        Properties p = new Properties();
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if (e.getValue() != null) {
                p.setProperty(e.getKey(), e.getValue().toString());
            }
        }
        try (OutputStream out = Files.newOutputStream(folder.resolve(FILE_NAME))) {
            p.store(out, displayName);
            return true;
        } catch (IOException e) {
            AppLog.logger.error("Cannot save project " + folder + ": " + e.getMessage());
            return false;
        }
    }

    public boolean saveSecureCopy() {
        return saveDefault();
    }

    public void refreshItems() {
        needsRefresh = false;
    }

    public void onLoaded() {
        needsRefresh = false;
    }

    protected void onItemStart(ExportRecord item, ColoredItem position) {
    }

    protected void updateItemState(ExportRecord item, ColoredItem packet) {
    }

    // ---- project (part 05): loading, export index, identity, licence

    /** The session whose folder the project's index files are kept in: the project itself. */
    protected final UserSession environment = this;
    private final ExportIndex exportIndex = new ExportIndex();
    private boolean changed;

    public ExportIndex getExportIndex() {
        return exportIndex;
    }

    /** A new project id of that survey type: its prefix and a random UUID. */
    public String generateId(SurveyType type) {
        return type.getPrefix() + "-" + UUID.randomUUID();
    }

    /** The project's edit state (whether it changed since it was loaded or saved): the project itself. */
    public Config2 getState() {
        return this;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** The project's data as stored; a plain project stores it as it is. */
    public InputStream decodeInput(InputStream s) throws StreamException {
        return s;
    }

    /** Checks the licence of a protected project; false when there is none to check, as for a plain project. */
    public boolean checkLicense(AppConfig config) throws LicenseException {
        return false;
    }

    /** Opens the project in the worker: reads its properties, loads its items. False without its folder. */
    public boolean openIn(ProgressWorker t) {
        if (folder == null || !Files.isDirectory(folder)) {
            return false;
        }
        refresh();
        loadItems(t, 0);
        onLoaded();
        return true;
    }

    /**
     * Saves the project; with {@code zipAuch} also packs its folder into a zip beside it (texture images only with
     * {@code textureAuch}). The worker, if any, is told of each file packed.
     */
    public void update(boolean zipAuch, boolean localeRemote, boolean textureAuch, ProgressWorker toDistribute,
            int saveToReduced) {
        saveDefault();
        if (!zipAuch) {
            return;
        }
        Path zip = folder.resolveSibling(folder.getFileName() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip));
                Stream<Path> files = Files.walk(folder)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String name = folder.relativize(f).toString().replace('\\', '/');
                if (!textureAuch && name.matches("(?i).*\\.(png|jpe?g|bmp|tiff?)$")) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(name));
                Files.copy(f, out);
                out.closeEntry();
                if (toDistribute != null) {
                    toDistribute.getLog().append(name).append('\n');
                }
            }
        } catch (IOException e) {
            AppLog.logger.error("Cannot pack " + folder + " into " + zip + ": " + e.getMessage());
        }
    }

    /** Makes the project's job group and content entity (its item: the group's root job's item), when it has none yet. */
    void loadItems(ProgressWorker t, int index) {
        if (group == null) {
            group = new JobGroup(this);
        }
        if (entity == null) {
            entity = new Entity(index, getName(), null, group.getExportJob().getItem());
            entity.setItem(entity.getRoot(), true);
        }
        needsRefresh = false;
    }

    public Date getLastChange() {
        return lastChange;
    }

    /** Whether the project's data is encrypted (a protected project). */
    public boolean isEncrypted() {
        return protectedProject;
    }

    /** The project's variables (a project's settings file has them). */
    public Map<String, String> getSettingsMap() {
        return new HashMap<>();
    }

    /** Who may open the project and who validates: the variables "validation" (mode) and "members". */
    public ConfigEntry getConfigEntry() {
        Map<String, String> vars = getSettingsMap();
        return ConfigEntry.parse(vars.get("validation"), vars.get("members"));
    }

    /** The address bug reports about the project go to (variable "reportEmail" of its settings), empty when none. */
    public String getReportEmail() {
        return getSettingsMap().getOrDefault("reportEmail", "");
    }

    /** The project's id, made now if it has none. */
    public String getIdentifier() {
        return resolveProjectId(true);
    }

    /** The folder of the project's data. */
    public Path getDataPath() {
        return dataDir();
    }

    /** When the project folder was made; null without one. */
    public Date getCreated() {
        if (folder == null) {
            return null;
        }
        try {
            return new Date(Files.readAttributes(folder, BasicFileAttributes.class).creationTime().toMillis());
        } catch (IOException e) {
            return null;
        }
    }

    public Date getModified() {
        return lastChange;
    }

    /** The bytes the project's files take. */
    public long getSize() {
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
        } catch (IOException e) {
            return 0;
        }
    }
}
