package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The user's profile in the configuration folder ({@code <user>.profile}): the user's project code and the projects
 * the user opened, the last one first.
 */
public class ProfileStore {
    private static final String SUFFIX = ".profile";
    private static final String CODE = "code";
    private static final String RECENT = "recent.";
    /** How many recent projects the profile keeps. */
    private static final int MAX_RECENT = 10;

    private final String user;
    private final Path folder;
    private final Properties values = new Properties();
    private final List<Path> recent = new ArrayList<>();

    public ProfileStore(String user, String configDir) {
        this.user = user;
        this.folder = Paths.get(configDir);
    }

    /** Reads the user's profile (an absent profile is an empty one). */
    public void initialize(Settings settings) {
        values.clear();
        recent.clear();
        Path file = folder.resolve(fileName((Project) null));
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                AppLog.logger.warn("Cannot read the profile " + file + ": " + e.getMessage());
            }
        }
        for (int i = 0; values.containsKey(RECENT + i); i++) {
            recent.add(Paths.get(values.getProperty(RECENT + i)));
        }
    }

    /** The name of the user's profile file. */
    public String fileName(Project project) {
        return user + SUFFIX;
    }

    /** The profile's entry of the project: its folder, or the root folder without a project. */
    public Item2 fileName(Path root, Project project) {
        Item2 item = new Item2();
        item.setSourcePath(project != null ? project.getPath() : root);
        if (project != null) {
            item.setName(project.getName());
        }
        return item;
    }

    /** The projects the user opened, the last one first. */
    public List<Item2> sortedItems() {
        List<Item2> items = new ArrayList<>();
        for (Path p : recent) {
            Item2 item = new Item2();
            item.setSourcePath(p);
            items.add(item);
        }
        return items;
    }

    /** Puts the project at the head of the recent projects and gives the profile's item of this opening. */
    public Item createItem(String homePath, Project project) {
        Path p = project.getPath().toAbsolutePath();
        recent.remove(p);
        recent.add(0, p);
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        Item item = new Item();
        item.setIndex(recent.size());
        return item;
    }

    /**
     * Writes the profile to the configuration folder; with {@code copy} a copy also goes to the user's folder.
     * The log folder is made for the run's logs.
     */
    public void exportTo(Project project, boolean copy, String userDir, Path logDir) {
        for (String key : values.stringPropertyNames()) {
            if (key.startsWith(RECENT)) {
                values.remove(key);
            }
        }
        for (int i = 0; i < recent.size(); i++) {
            values.setProperty(RECENT + i, recent.get(i).toString());
        }
        write(folder.resolve(fileName(project)));
        if (copy) {
            write(Paths.get(userDir).resolve(fileName(project)));
        }
        logDir.toFile().mkdirs();
    }

    private void write(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file)) {
                values.store(out, user);
            }
        } catch (IOException e) {
            AppLog.logger.error("Cannot write the profile " + file + ": " + e.getMessage());
        }
    }

    /** Whether the profile cannot be written (its folder or file is read-only). */
    public boolean isReadOnly() {
        Path file = folder.resolve(fileName((Project) null));
        return Files.exists(file) ? !Files.isWritable(file) : Files.exists(folder) && !Files.isWritable(folder);
    }

    /** The user's project code. */
    public String getCode() {
        return values.getProperty(CODE, "");
    }

    public void setCode(String code) {
        values.setProperty(CODE, code);
    }

    /** The profile's name: the user's. */
    public String getLabel() {
        return user;
    }

    /** The profile's entry of the project (its folder, or the projects root without a project). */
    public Item2 findItem(Application app, Project project) {
        return fileName(app.getRootDirectory(), project);
    }

    /** The entry of a project the user opened before with this code; null for a new project. */
    public Item2 findItemByCode(String code, Project project) {
        if (project == null || !code.equals(getCode()) || !recent.contains(project.getPath().toAbsolutePath())) {
            return null;
        }
        Item2 item = new Item2();
        item.setSourcePath(project.getPath().toAbsolutePath());
        return item;
    }

    /** Whether the project lies in the projects root or in the default folder. */
    public static boolean isCompatible(Path root, Path defaultFolder, Project project) {
        Path p = project.getPath().toAbsolutePath();
        return p.startsWith(root.toAbsolutePath()) || p.startsWith(defaultFolder.toAbsolutePath());
    }
}
