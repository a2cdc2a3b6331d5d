package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** A named image layer of a project: finds the layer's files under the project folder. */
public class PathResolver {
    private static final Pattern IMAGE_FILE = Pattern.compile("(?i).+\\.(png|jpe?g|tiff?|bmp|gif)");
    private final Config2 config;
    private final String name;
    private final Path basePath;

    /** basePath may be relative to the project folder. */
    public PathResolver(Config2 config, String name, Path basePath) {
        this.config = config;
        this.name = name;
        this.basePath = basePath;
    }

    public String getName() {
        return name;
    }

    public Config2 getConfig() {
        return config;
    }

    public Config2 getSettings() {
        return config;
    }

    public Path getRootDir() {
        return config.getPath();
    }

    public Path getBasePath() {
        return getRootDir().resolve(basePath);
    }

    /** The walk/fly navigation and display settings that apply to the layer: the program's one set. */
    public ViewSettings getViewSettings() {
        return ViewSettings.getInstance();
    }

    /** The layer folder: absolute, or as given (relative to the project folder). */
    public Path toTransform(boolean absolute) {
        return absolute ? getBasePath() : basePath;
    }

    /** Whether the layer folder holds an image. */
    public boolean hasImage() {
        return getImageRef() != null;
    }

    /** The layer's image: the first image file (by name) in the layer folder, relative to it; null without one. */
    public Path getImageRef() {
        try (Stream<Path> files = Files.list(getBasePath())) {
            return files.filter(f -> IMAGE_FILE.matcher(f.getFileName().toString()).matches()).sorted().findFirst()
                    .map(Path::getFileName).orElse(null);
        } catch (IOException e) {
            return null;
        }
    }

    /** An image file of the layer: a relative path is taken from the layer folder. */
    public Path resolve(Path file, ItemStatus status) {
        return file == null ? null : getBasePath().resolve(file);
    }

    /** Adds the session to the tree bundle as a node of its own. */
    public static void addNode(Bundle bundle, Config2 session) {
        bundle.add(new EntryBuilder(session.getName(), null).build(false));
    }

    /** Adds the session to the tree bundle as a leaf. */
    public static void addLeaf(Bundle bundle, Config2 session) {
        bundle.add(new NodeWrapper(new EntryBuilder(session.getName(), null)));
    }
}
