package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.function.Consumer;
import java.util.function.LongSupplier;

/**
 * The point-cloud index that a run writes into its folder, with models of type {@code T}: the index file
 * ({@code <name>.index}, key=value lines: the header at the start, the summary once the run is saved) and the data
 * file, which in stream mode holds the entry count (int), the data's size (long), the entry table ({@code indexData}:
 * cell id (long), offset and size (ints) an entry) and the cells' points that {@code dataWriter} writes.
 */
public class ModelCollection<T> {
    public static final int STREAM_MODE = 1;

    public Config config;
    public Bounds bounds;
    public int writeMode;
    public int entryCount;
    public ByteArrayOutputStream indexData = new ByteArrayOutputStream();
    public long dataSize;
    public LongSupplier dataWriter;
    private final Class<T> type;
    private long time;
    private long started;
    private long written;
    private long finished;

    public ModelCollection(Class<T> type, Config config) {
        this.type = type;
        this.config = config;
    }

    /** The date of the index. */
    public void setTime(long time) {
        this.time = time;
    }

    public File getOutputFile() {
        return config.indexDir.resolve((Checks.isEmpty(config.name) ? "index" : config.name) + ".index").toFile();
    }

    /** The run starts: the index folder is made. */
    public void begin() {
        started = System.currentTimeMillis();
        FileUtil.createDirectories(config.indexDir);
    }

    /** The entries are set and the data is about to be written. */
    public void prepare() {
        written = System.currentTimeMillis();
    }

    /** Writes the data file; the bytes written. */
    public long write(DataOutputStream out, Consumer<Float> progress) throws IOException {
        out.writeInt(entryCount);
        out.writeLong(dataSize);
        indexData.writeTo(out);
        progress.accept(0f);
        long data = writeMode == STREAM_MODE && dataWriter != null ? dataWriter.getAsLong() : 0L;
        out.flush();
        progress.accept(1f);
        return 12L + indexData.size() + data;
    }

    public void finish() {
        finished = System.currentTimeMillis();
    }

    /** Adds the summary of the run to the index file. */
    public void save() {
        try (PrintWriter out = new PrintWriter(new FileWriter(getOutputFile(), StandardCharsets.UTF_8, true))) {
            out.println("model=" + type.getSimpleName());
            out.println("date=" + DateUtils.formatDate(new Date(time)));
            out.println("entries=" + entryCount);
            out.println("dataSize=" + dataSize);
            out.println("dataFile=" + config.chunkSizer.getFormat().getDataFileName());
            out.println("seconds=" + (finished - started) / 1000.0);
            out.println("writeSeconds=" + (finished - written) / 1000.0);
        } catch (IOException e) {
            AppLog.log.error(AppLog.stackTrace(e));
        }
    }
}
