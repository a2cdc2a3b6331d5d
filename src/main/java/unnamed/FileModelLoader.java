package unnamed;

import geometry.Vector3;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A model file of the project as it was read (a point cloud): the project file and the data index of its samples.
 * For a point-cloud index run it is the list of the index's scans: their names, in the order they came, as the
 * children of a node labelled with the index's name, kept in {@code scans.txt} in the index folder unless read-only.
 */
public class FileModelLoader extends DataIndex implements ProjectFile {
    private final Config2 root;
    private final ModelState state;
    private Config config;
    private boolean readOnly;
    private LabeledTreeNode scans;

    public FileModelLoader(Config2 root, ModelState state) {
        this.root = root;
        this.state = state;
    }

    /** The scans' list of the index that the settings name. */
    public FileModelLoader(Config config, boolean readOnly) {
        this(null, null);
        this.config = config;
        this.readOnly = readOnly;
        this.scans = new LabeledTreeNode(this, config, true, true, Checks.isEmpty(config.name) ? "index" : config.name);
    }

    /** Adds a scan unless it is listed. */
    public synchronized void add(String name) {
        if (scans.findChild(name) != null) {
            return;
        }
        scans.getChildren().add(new TreeNode6(name, false, true));
        if (!readOnly) {
            try {
                Files.createDirectories(config.indexDir);
                Files.writeString(config.indexDir.resolve(SCANS), name + System.lineSeparator(), StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                AppLog.log.error("The scan list of " + config.indexDir + " cannot be written: " + e.getMessage());
            }
        }
    }

    /** The scan's place in the list; -1 when it is not listed. */
    public synchronized int indexOf(String name) {
        TreeNode6 node = scans.findChild(name);
        return node == null ? -1 : scans.getChildren().indexOf(node);
    }

    public synchronized int size() {
        return scans.getChildren().size();
    }

    /** Adds the scans listed in the index folder. */
    public synchronized void load(Path dir) throws IOException {
        Path file = dir.resolve(SCANS);
        if (Files.exists(file)) {
            for (String name : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (!name.isBlank() && scans.findChild(name) == null) {
                    scans.getChildren().add(new TreeNode6(name, false, true));
                }
            }
        }
    }

    private static final String SCANS = "scans.txt";

    /**
     * The project file of a point-cloud index folder: the points of its data file (after the entry count, the data's
     * size and the entry table) and of the large cells' own files ({@code .bin}), each x, y, z from the origin of the
     * index file, its intensity (floats) and colour (int), read as the state's cloud (positions and colours).
     */
    public static FileModelLoader read(Config2 root, Path dir) throws IOException {
        Properties header = new Properties();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.index")) {
            for (Path file : files) {
                try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    header.load(in);
                }
            }
        }
        String[] origin = header.getProperty("origin", "0 0 0").split(" ");
        List<Sample> cloud = new ArrayList<>();
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(
                Files.newInputStream(dir.resolve(header.getProperty("dataFile", "points.dat")))))) {
            int entries = data.readInt();
            long size = data.readLong();
            data.skipNBytes(16L * entries);
            readPoints(data.readNBytes((int) size), origin, cloud);
        }
        try (DirectoryStream<Path> cells = Files.newDirectoryStream(dir, "*.bin")) {
            for (Path cell : cells) {
                readPoints(Files.readAllBytes(cell), origin, cloud);
            }
        }
        ModelState state = new ModelState();
        state.setCloud(cloud);
        FileModelLoader loader = new FileModelLoader(root, state);
        loader.name = dir.getFileName().toString();
        return loader;
    }

    /** The name of the index read (its folder's), which the 3D view's title shows. */
    private String name;

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }

    private static void readPoints(byte[] bytes, String[] origin, List<Sample> cloud) {
        ByteBuffer points = ByteBuffer.wrap(bytes);
        while (points.remaining() >= 20) {
            double x = Double.parseDouble(origin[0]) + points.getFloat();
            double y = Double.parseDouble(origin[1]) + points.getFloat();
            double z = Double.parseDouble(origin[2]) + points.getFloat();
            points.getFloat();
            cloud.add(new Sample(x, y, z, points.getInt()));
        }
    }

    @Override
    public Config2 getRoot() {
        return root;
    }

    /** The samples are in memory once read: nothing to read again. */
    @Override
    public void refresh() {
    }

    @Override
    public String getStatus() {
        return isReady() ? "ready" : "reading";
    }

    @Override
    public boolean isReady() {
        return state.getCloud() != null;
    }

    @Override
    public ModelState getLegacyState() {
        return state;
    }

    /** Adds the file's samples, as the finder gives them, to the items in scope. */
    @Override
    public void layout(List<IndexRecord> sessions, List<IndexRecord> outputs, List<Sample> inscopeItems,
            boolean useExternal, int maxLevel, Function<? super Sample, Sample> itemFinder, int numBuckets) {
        if (isReady()) {
            for (Sample s : state.getCloud()) {
                inscopeItems.add(itemFinder.apply(s));
            }
        }
    }

    /** A sample at the position. */
    @Override
    public Sample createNode(Position2 position, Vector3 corner, double base, double maxLength, float x,
            boolean useTopDown, int numAlternates, int alternate, Element2 root, boolean buildSizeIndependentIndex,
            List<IndexRecord> relevantInput, Options times, List<IndexRecord> relevantOutput,
            Predicate<Sample> selectedElements) {
        return new Sample(position.x, position.y, position.z);
    }

    @Override
    public boolean isComplete() {
        return isReady();
    }

    @Override
    public float getProgress() {
        return isReady() ? 1f : 0f;
    }

    @Override
    public DataIndex getLoader() {
        return this;
    }

    /** The values the index gives by name: status, ready, count (of samples); null for others. */
    @Override
    public Object evaluate(String varName, String... directives) {
        switch (varName) {
            case "status":
                return getStatus();
            case "ready":
                return isReady();
            case "count":
                return isReady() ? state.getCloud().size() : 0;
            default:
                return null;
        }
    }
}
