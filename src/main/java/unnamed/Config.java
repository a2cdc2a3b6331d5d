package unnamed;

import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import content.FilterType;
import content.OutputMode;
import geometry.DoublePoint;

/**
 * What a start is to open: the project folder; and the settings of a point-cloud index run (IndexBuilder): the scans
 * (E57 files, or a folder), the index folder, the octree's atoms and levels, the cells kept in the data file, threads.
 */
public class Config {
    private final Path projectPath;

    public List<ImageStack> sourceFiles;
    public Path sourceDir;
    public Path indexDir;
    public String name = "";
    public IndexType indexType = IndexType.LOCATORS;
    public Date date = new Date();
    public DoublePoint offset = new DoublePoint(0.0, 0.0);
    /** The index's cube when set; else the scans' bounds. */
    public Bounds bounds;
    public int resolution;
    public double threshold;
    public OutputMode outputMode = OutputMode.STANDARD;
    public ChunkSizer chunkSizer = new ChunkSizer(OutputMode.STANDARD);
    public FilterType filterType = FilterType.octreeFilterPointQuality;
    /** The edge of an atom, and the atoms along a cell's edge at the deepest level. */
    public float atomSize = 0.003f;
    public int atomCount = 200;
    public float tolerance;
    public int maxLevel = 4;
    public int minLevel;
    public int levelStep = 1;
    public boolean useCache = true;
    public boolean merge = true;
    /** The most points of a cell whose points go into the data file; a larger cell keeps them in its own file. */
    public long maxCellSize = 200;
    /** The largest data file. */
    public long maxFileSize = Integer.MAX_VALUE;
    public int maxThreads = Math.max(1, Runtime.getRuntime().availableProcessors() - 2);
    /** The points kept (all when null): those of a scan, not the invalid ones. */
    public Predicate<Sample> pointFilter = sample -> sample.getIndex() != -1;
    public Consumer<String> logger;

    public Config(Path projectPath) {
        this.projectPath = projectPath;
    }

    /** The settings of an index run alone (IndexBuilder's main). */
    public Config() {
        this(null);
    }

    public Path getProjectPath() {
        return projectPath;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    /** The largest tile (pixels a side) of an element of the resolution: setting tiles.max.hd / tiles.max.uhd, 0 when unset. */
    public int getMaxTileSize(DisplayResolution kind) {
        return Integer.parseInt(Settings.getInstance().value("tiles.max." + kind.name().toLowerCase(), "0"));
    }
}
