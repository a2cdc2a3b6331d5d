package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

/**
 * What a project publishes: its name, description, date, type, demo (patch) mode and state, kept in
 * {@code design.properties} in the project folder. A build renders the depth images of its pages (the JPG images at
 * the top of the project folder, but for the layers of one) with its sources (the shown documents of the project's view) and lists the files it
 * wrote as the design's installs; publishing copies them to the publish folder.
 */
public class Design {
    private final Path file;
    private String name = "";
    private String description = "";
    private Date date = new Date();
    private DesignType type = DesignType.DRAFT;
    private PatchMode patchMode = PatchMode.DISABLED;
    private DesignState state = DesignState.DESIGN;
    private Path publishPath;
    private float scale = 1f;
    private volatile boolean aborted;
    private String saved = "";
    private final List<Document3> sources = new ArrayList<>();
    private final List<Element2> pages = new ArrayList<>();
    private final List<Path> installs = new ArrayList<>();

    /** The design kept in the file; a new one of the name when there is none. */
    public Design(Path file, String name) {
        this.file = file;
        this.name = name;
        if (Files.isRegularFile(file)) {
            Properties p = new Properties();
            try (Reader in = Files.newBufferedReader(file)) {
                p.load(in);
                this.name = p.getProperty("name", name);
                description = p.getProperty("description", "");
                date = new Date(Long.parseLong(p.getProperty("date", String.valueOf(date.getTime()))));
                type = DesignType.valueOf(p.getProperty("type", type.name()));
                patchMode = PatchMode.valueOf(p.getProperty("patchMode", patchMode.name()));
                state = DesignState.valueOf(p.getProperty("state", state.name()));
                publishPath = p.containsKey("publishPath") ? Path.of(p.getProperty("publishPath")) : null;
            } catch (IOException | IllegalArgumentException e) {
                AppLog.log.error("The design " + file + " cannot be read: " + e.getMessage());
            }
        }
        saved = snapshot();
    }

    private String snapshot() {
        return name + '\n' + description + '\n' + (date == null ? "" : date.getTime()) + '\n' + type + '\n' + patchMode;
    }

    public Path getFile() {
        return file;
    }

    /** Writes the design to its file. */
    public void save() {
        Properties p = new Properties();
        p.setProperty("name", name);
        p.setProperty("description", description);
        p.setProperty("date", String.valueOf((date == null ? new Date() : date).getTime()));
        p.setProperty("type", type.name());
        p.setProperty("patchMode", patchMode.name());
        p.setProperty("state", state.name());
        if (publishPath != null) {
            p.setProperty("publishPath", publishPath.toString());
        }
        try (Writer out = Files.newBufferedWriter(file)) {
            p.store(out, "Design");
        } catch (IOException e) {
            AppLog.log.error("The design " + file + " cannot be written: " + e.getMessage());
        }
        saved = snapshot();
    }

    /** Whether the name, description, date, type or mode differ from the saved design. */
    public boolean hasChanges() {
        return !saved.equals(snapshot());
    }

    /** The earlier build no longer counts: its installs are forgotten and a new build starts over. */
    public void invalidate() {
        installs.clear();
        aborted = false;
    }

    /** The build is done: the design is built. */
    public void markBuilt() {
        state = DesignState.COMPILED;
        save();
    }

    /** Takes the pages and the sources of the project anew. */
    public void collect(Config2 project) {
        pages.clear();
        sources.clear();
        if (project == null) {
            return;
        }
        try (var files = Files.list(project.getProjectDirectory())) {
            files.filter(f -> f.getFileName().toString().toLowerCase().endsWith(".jpg") && !isLayer(f)).sorted()
                    .forEach(f -> pages.add(new Element2(f)));
        } catch (IOException e) {
            AppLog.log.error("The pages of " + project.getProjectDirectory() + " cannot be listed: " + e.getMessage());
        }
        if (project.getGroup() != null) {
            ColoredItem.collectItems(project.getGroup().getCurrentView()).stream().filter(Document3::isShown).forEach(sources::add);
        }
    }

    /** Whether the image is a layer of a page beside it ({@code name_layer.jpg}, such as its depth). */
    private static boolean isLayer(Path file) {
        String name = file.getFileName().toString();
        for (LayerKind layer : LayerKind.values()) {
            String suffix = "_" + layer.name().toLowerCase() + name.substring(name.length() - 4);
            if (name.endsWith(suffix) && Files.exists(file.resolveSibling(name.substring(0, name.length() - suffix.length()) + name.substring(name.length() - 4)))) {
                return true;
            }
        }
        return false;
    }

    /** Whether there is something to render: the sources are taken. */
    public boolean isPrepared() {
        return !sources.isEmpty();
    }

    public boolean isAborted() {
        return aborted;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    public List<Document3> getSources() {
        return sources;
    }

    public List<Element2> getPages() {
        return pages;
    }

    /** The files the last build wrote. */
    public List<Path> getInstalls() {
        return installs;
    }

    public float getScale() {
        return scale;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = Objects.requireNonNullElse(name, "");
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = Objects.requireNonNullElse(description, "");
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public DesignType getType() {
        return type;
    }

    public void setType(DesignType type) {
        this.type = type;
    }

    public PatchMode getPatchMode() {
        return patchMode;
    }

    public void setPatchMode(PatchMode patchMode) {
        this.patchMode = patchMode;
    }

    public DesignState getState() {
        return state;
    }

    public void setState(DesignState state) {
        this.state = state;
    }

    public void setPublishPath(Path publishPath) {
        this.publishPath = publishPath;
        save();
    }
}
