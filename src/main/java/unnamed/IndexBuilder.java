package unnamed;

import content.FilterType;
import content.ImageFactory;
import content.OutputMode;
import geometry.DoublePoint;
import geometry.Vector32;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jogamp.vecmath.Point2f;

public class IndexBuilder
{
    private static final int MAX_BYTES = 10 * 1024 * 1024;
    
    private static final int FLUSH_INTERVAL_MS = 10000;
    
    public static final long PERIOD_MS = 3000L;
    
    static final int BUFFER_ENTRIES = 100000;
    
    public static final int DEFAULT_LIMIT = 500;
    
    private static final List<Point2f> samplePoints;
    
    private static final float THRESHOLD = 0.6f;
    
    private static final String[] STRINGS;
    
    private final FileModelLoader lookup;
    
    private Plan plan;
    
    private BatchTransfer runner;
    
    private int threadCount;
    
    private static long bytesSaved;
    
    private static long bytesRead;
    
    private static long totalSize;
    

    private Queue<Chunk> queue;
    
    private boolean closed;
    
    private ExecutorService ioExecutor;
    
    private ExecutorService scanExecutor;
    
    private ExecutorService dirExecutor;
    
    private ExecutorService writeExecutor;
    
    private ArrayList<Chunk> pending;
    
    private SceneModel tree;
    
    private long startTime;
    
    private String label;
    
    private long expected;
    
    private long count;
    
    private float progress;
    
    private float fraction;
    
    private boolean running;
    
    private int maxChunks;
    
    protected ModelCollection<SceneModel> context;
    
    
    public ArrayList<Chunk> getPending() {
        return pending;
    }
    
    
    public Queue<Chunk> getQueue() {
        return queue;
    }
    
    
    public Queue<Chunk> getOutputQueue() {
        return (runner != null) ? runner.getOutputQueue() : null;
    }
    
    private IndexType getIndexType() {
        return getConfig().indexType;
    }
    
    
    public BatchTransfer getRunner() {
        return runner;
    }
    
    
    public long getStartTime() {
        return startTime;
    }
    
    
    public SceneModel getTree() {
        return tree;
    }
    
    
    public float getProgressPercent() {
        return 100 * progress;
    }
    
    
    public float getFractionPercent() {
        return 100 * fraction;
    }
    
    
    public ModelCollection<SceneModel> getContext() {
        return context;
    }
    
    
    public Config getConfig() {
        return (context == null) ? null : context.config;
    }
    
    
    public int getMaxChunks() {
        return maxChunks;
    }
    
    
    public boolean isRunning() {
        return running;
    }
    
    
    public void resize(final int count, final int operation) {
        for (int i = 0; i < count; ++i) {
            if (operation == 0) {
                discardChunk(pending);
            }
            else {
                allocateChunk(pending, getConfig().chunkSizer);
            }
        }
        if (operation == 0) {
            maxChunks -= count;
        }
        else {
            maxChunks += count;
        }
    }
    
    
    int indexOf(final String name) {
        lookup.add(name);
        return lookup.indexOf(name);
    }
    
    
    public IndexBuilder(final ModelCollection<SceneModel> context) {
        this.pending = new ArrayList<>();
        this.queue = new ConcurrentLinkedDeque<>();
        this.label = "";
        this.maxChunks = DEFAULT_LIMIT;
        this.context = context;
        this.lookup = new FileModelLoader(this.context.config, false);
    }
    
    
    public IndexBuilder(final Config config) {
        this.pending = new ArrayList<>();
        this.queue = new ConcurrentLinkedDeque<>();
        this.label = "";
        this.maxChunks = DEFAULT_LIMIT;
        this.context = new ModelCollection<>(SceneModel.class, config);
        this.context.config = config;
        this.lookup = new FileModelLoader(config, false);
    }
    
    
    public static void offerChunk(final ArrayList<Chunk> target, final int maxChunks, final Chunk chunk) {
        synchronized (target) {
            if (target == null || target.size() >= maxChunks) {
                return;
            }
            chunk.reset();
            target.add(chunk);
        }
    }
    
    
    public static Chunk pollChunk(final List<Chunk> source) {
        synchronized (source) {
            if (source == null || source.isEmpty()) {
                return null;
            }
            return source.remove(0);
        }
    }
    
    
    public static void allocateChunk(final List<Chunk> target, final ChunkSizer sizer) {
        synchronized (target) {
            if (target == null) {
                return;
            }
            target.add(new Chunk("", ByteBuffer.allocateDirect(100000 * sizer.getEntrySize()), 100000));
        }
    }
    
    
    public static void discardChunk(final List<Chunk> target) {
        synchronized (target) {
            if (target == null || target.isEmpty()) {
                return;
            }
            target.remove(0);
        }
    }
    
    
    public CompletableFuture<Exception> runAsync(final Request2 data, final Consumer<String> log) {
        return CompletableFuture.completedFuture(data).thenCombineAsync(CompletableFuture.completedFuture(log), this::execute);
    }
    
    
    public Exception execute(final Request2 request, final Consumer<String> logger) {
        if (request == null) {
            return this.execute(new Request2(), logger);
        }
        if (logger == null) {
            return this.execute(request, System.out::println);
        }
        this.getConfig().logger = logger;
        this.context.setTime(this.getConfig().date.getTime());
        final long time = System.currentTimeMillis();
        logger.accept(STRINGS[42]);
        logger.accept(STRINGS[45]);
        this.startTime = System.currentTimeMillis();
        final List<Block> blocks = this.getBlocks();
        if (Checks.isEmpty(blocks)) {
            return new IllegalArgumentException(STRINGS[48]);
        }
        final long expected = this.plan.pointCount;
        this.count = expected;
        this.expected = expected;
        logger.accept(STRINGS[88] + this.getIndexType().name());
        logger.accept(STRINGS[97] + this.count);
        logger.accept(STRINGS[81] + blocks.size());
        final AtomicBoolean producerFinished = new AtomicBoolean(false);
        this.context.begin();
        final long maxMemory = Runtime.getRuntime().maxMemory();
        this.maxChunks = DEFAULT_LIMIT;
        try {
            for (int i = 0; i < this.maxChunks; ++i) {
                this.pending.add(new Chunk("", ByteBuffer.allocateDirect(100000 * this.getConfig().chunkSizer.getEntrySize()), 100000));
            }
        }
        catch (Exception e) {
            this.running = false;
            AppLog.log.debug(AppLog.stackTrace(e));
            logger.accept(STRINGS[59] + e.getMessage());
            return e;
        }
        this.running = true;
        logger.accept(STRINGS[67]);
        Bounds root = null;
        if (Bounds.isValid(this.context.config.bounds)) {
            root = Bounds.of(this.context.config.bounds);
        }
        else {
            root = Bounds.of(this.getIndexType().computeBounds(blocks, this.getConfig()));
        }
        root = (this.createArchive(root.getOrigin(), root.getEdgeSize(), this.getConfig().atomCount, this.getConfig().atomSize));
        logger.accept(STRINGS[34] + root);
        this.context.bounds = root;
        final Bounds rootBounds = root;
        this.ioExecutor.submit(() -> {
            try {
                final History history = new History();
                history.put(STRINGS[83], this.getConfig().sourceDir.getFileName());
                ArchiveWriter.write(rootBounds, new FileOutputStream(this.context.getOutputFile()), this.getConfig().atomCount, PageLayout.FLAT, this.getConfig(), history);
                this.lookup.load(this.getConfig().indexDir);
                logger.accept(STRINGS[57] + this.lookup.size() + STRINGS[61]);
            }
            catch (IOException e) {
                this.running = false;
                AppLog.log.error(STRINGS[91]);
                AppLog.log.error(AppLog.stackTrace(e));
                logger.accept(STRINGS[7]);
            }
        });
        logger.accept("");
        logger.accept(STRINGS[63]);
        try {
            this.tree = new SceneModel(rootBounds, this.getConfig());
        }
        catch (Throwable e2) {
            AppLog.log.debug(AppLog.stackTrace(e2));
            logger.accept(STRINGS[59] + e2.getMessage());
            this.running = false;
            return new Exception(e2);
        }
        final CountDownLatch latch = new CountDownLatch(2);
        final Cell cell = (Cell) this.tree.getRoot();
        try {
            if (cell instanceof Cell) {
                this.runner = new BatchTransfer(this.scanExecutor, 100000, this.queue, this.pending, this.getConfig(), cell);
                this.runner.attach(request, logger);
                // reports progress until the runner is done or fails
                new Thread(() -> {
                    Exception exception = null;
                    while (exception == null && this.isRunning()) {
                        if (!this.runner.hasUpdate()) {
                            continue;
                        }
                        System.out.printf(STRINGS[49]);
                        this.progress = this.runner.getProgress();
                        this.count = this.runner.getCount();
                        this.fraction = (float)(IndexBuilder.bytesSaved + IndexBuilder.bytesRead) / (this.count * this.getConfig().chunkSizer.getEntrySize());
                        request.accept(this.progress, this.fraction);
                        logger.accept(STRINGS[56] + this.pending.size() + STRINGS[5] + this.runner.getOutputQueue().size() + STRINGS[80] + this.queue.size() + STRINGS[69] + DateUtils.formatTime(this.startTime) + "\r");
                        System.out.printf(String.format(STRINGS[37], 100.0f * this.progress, 100.0f * this.fraction) + STRINGS[51]);
                        try {
                            if (this.runner.isDone()) {
                                exception = this.runner.getError();
                                continue;
                            }
                            Thread.sleep(1000L);
                        }
                        catch (InterruptedException e) {
                            exception = e;
                        }
                    }
                    if (exception != null) {
                        logger.accept(STRINGS[6] + exception.getMessage());
                    }
                }).start();
                // switches the runner's low-memory mode below 5 % and above 30 % of free memory
                new Thread(() -> {
                    final long freeThreshold = maxMemory;
                    boolean go = true;
                    while (!(!go)) {
                        go = (this.isRunning() && !this.runner.isDone());
                        final Runtime runtime = Runtime.getRuntime();
                        final long free = runtime.freeMemory() + freeThreshold - runtime.totalMemory();
                        final String dateTime = DateUtils.formatElapsed(this.getStartTime());
                        if (free < freeThreshold * 0.05 && !this.runner.lowMemory) {
                            final String lowMemFreeBytes = String.format(STRINGS[87], free);
                            AppLog.log.debug(lowMemFreeBytes + dateTime);
                            appendLog(this.getConfig().indexDir.toString(), STRINGS[2], lowMemFreeBytes + dateTime + "\n");
                            logger.accept(STRINGS[18] + lowMemFreeBytes);
                            this.runner.lowMemory = true;
                            continue;
                        }
                        if (this.runner.lowMemory && free > freeThreshold * 0.3) {
                            final String lowMemFreeBytes = String.format(STRINGS[58], free);
                            appendLog(this.getConfig().indexDir.toString(), STRINGS[23], lowMemFreeBytes + dateTime + "\n");
                            AppLog.log.debug(lowMemFreeBytes + dateTime + "\n");
                            logger.accept(STRINGS[25] + lowMemFreeBytes);
                            this.runner.lowMemory = false;
                        }
                    }
                }).start();
                final Future<Boolean> scannerFinished = this.runner.start(new ArrayDeque<>(blocks), this.count, this.maxChunks, this.threadCount).thenApplyAsync(success -> {
                    AppLog.log.info(STRINGS[16]);
                    return true;
                }).exceptionally(e -> {
                    AppLog.log.error(STRINGS[77]);
                    AppLog.log.error(AppLog.stackTrace(e));
                    AppLog.log.error(STRINGS[12]);
                    logger.accept(STRINGS[59] + AppLog.stackTrace(e));
                    return false;
                }).thenApplyAsync(b -> {
                    producerFinished.set(true);
                    latch.countDown();
                    return b;
                });
                final Consumer<Long> acceptWriteProgress = currentCount -> {
                    final float currentFraction = (float) currentCount / (this.count * this.getConfig().chunkSizer.getEntrySize());
                    return;
                };
                final Future<Boolean> writerFinished = this.ioExecutor.submit(() -> processQueue(latch, this.queue, this.pending, this, producerFinished, this.getConfig(), this.context, request, logger));
                latch.await();
                final boolean scanSuccess = scannerFinished.get();
                final boolean writerSuccess = writerFinished.get();
                if (!scanSuccess) {
                    final String msg2 = STRINGS[10];
                    AppLog.log.error(msg2);
                    logger.accept(STRINGS[59] + msg2);
                }
                if (!writerSuccess) {
                    final String msg3 = STRINGS[41];
                    AppLog.log.error(msg3);
                    logger.accept(STRINGS[59] + msg3);
                }
            }
            else {
                final String msg = STRINGS[40];
                AppLog.log.error(msg);
                logger.accept(STRINGS[59] + msg);
                this.running = false;
                return new IllegalArgumentException(msg);
            }
        }
        catch (InterruptedException e4) {
            this.running = false;
            AppLog.log.error(STRINGS[76]);
            Thread.currentThread().interrupt();
            return e4;
        }
        catch (ExecutionException e5) {
            this.running = false;
            AppLog.log.error(STRINGS[26]);
            AppLog.log.error(AppLog.stackTrace(e5));
            return e5;
        }
        catch (Throwable e2) {
            this.running = false;
            AppLog.log.error(STRINGS[3]);
            AppLog.log.error(AppLog.stackTrace(e2));
            return new Exception(e2);
        }
        this.progress = this.runner.getProgress();
        this.fraction = (float)(IndexBuilder.bytesSaved + IndexBuilder.bytesRead) / (this.count * this.getConfig().chunkSizer.getEntrySize());
        System.out.println(STRINGS[38]);
        AppLog.log.debug(String.format(STRINGS[74], (System.currentTimeMillis() - time) / 1000.0));
        logger.accept(String.format(STRINGS[35], (System.currentTimeMillis() - time) / 1000.0));
        AppLog.log.debug(String.format(STRINGS[28], this.count));
        logger.accept(String.format(STRINGS[68], this.count));
        this.saveTree(this.tree, this.context.getOutputFile());
        this.context.finish();
        this.context.save();
        this.running = false;
        final String e3 = DateUtils.formatElapsed(this.startTime);
        AppLog.log.info(STRINGS[84] + e3);
        System.out.println(STRINGS[22]);
        System.out.println(STRINGS[72]);
        return this.runner.getError();
    }
    
    
    private Bounds createArchive(final Vector32 min, final double size, final int atomCount, final double atomSize) {
        final int L = computeLevels(size, atomCount, atomSize);
        final double e = atomCount;
        final double cubeSize = e * atomSize * Math.pow(2.0, L);
        final Bounds bounds = new Bounds();
        bounds.setOrigin(min);
        bounds.setHalfSize(cubeSize / 2.0);
        return bounds;
    }
    
    
    private static int computeLevels(final double bbEdgeSize, final int atomCount, final double atomSize) {
        double diameter = bbEdgeSize;
        final int L = (int)Math.ceil(Math.log(diameter / atomCount / atomSize) / Math.log(2.0));
        return L;
    }
    
    
    private void saveTree(final SceneModel treeSM, final File targetFile) {
        try (final PrintWriter writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(targetFile, true)))) {
            // visits every node; nothing is written to the file
            treeSM.getRoot().traverse(TraversalOrder.BREADTH_FIRST, node -> {
                final Cell treeNode = (Cell) node;
                treeNode.getName();
                final long pointCount = treeNode.getPointCount();
                return true;
            });
        }
        catch (IOException c) {
            AppLog.log.error(STRINGS[9]);
            AppLog.log.error(AppLog.stackTrace(c));
        }
        catch (Throwable e2) {
            AppLog.log.error(STRINGS[44]);
            AppLog.log.error(AppLog.stackTrace(e2));
        }
    }
    
    
    private synchronized List<Block> getBlocks() {
        if (this.plan == null) {
            this.plan = this.loadPlan();
        }
        final Plan plan = this.plan;
        final List<Block> result = plan.blocks;
        if (this.scanExecutor == null) {
            final Path scanRoot = plan.root;
            final Path dataRoot = this.getConfig().indexDir.getRoot();
            this.scanExecutor = ExecutorFactory.forPath(scanRoot);
            this.ioExecutor = ExecutorFactory.forPath(dataRoot);
            this.dirExecutor = ExecutorFactory.forPath(scanRoot);
            this.writeExecutor = Executors.newSingleThreadExecutor();
            final int systemThreadCount = ExecutorFactory.getThreadCount();
            final int availableCores = Runtime.getRuntime().availableProcessors();
            final int reservedCores = systemThreadCount + 1;
            int T = availableCores - reservedCores;
            if (T < 1) {
                AppLog.log.warn(STRINGS[20]);
                T = 1;
            }
            if (T > this.getConfig().maxThreads) {
                AppLog.log.warn(String.format(STRINGS[33], T, reservedCores, this.getConfig().maxThreads, reservedCores));
                T = this.getConfig().maxThreads;
            }
            this.threadCount = T;
        }
        return result;
    }
    
    
    public static void appendLog(final String logDir, final String logfile, final String text) {
        try {
            final BufferedWriter bw = new BufferedWriter(new FileWriter(logDir + File.separator + logfile + STRINGS[36], true));
            bw.append(text);
            bw.close();
        }
        catch (Exception e) {
            AppLog.log.debug(AppLog.stackTrace(e));
        }
    }
    
    
    private static boolean processQueue(final CountDownLatch latch, final Queue<Chunk> queue, final ArrayList<Chunk> returnChunks, final IndexBuilder parent, final AtomicBoolean producerFinished, final Config config, final ModelCollection<SceneModel> context, final Request2 request, final Consumer<String> logger) {
        try {
            final Map<Cell, CacheEntry> cache = new HashMap<Cell, CacheEntry>();
            final String logDir = config.indexDir.toString();
            long start = System.currentTimeMillis();
            long flushedBytes = 0L;
            int flushedCells = 0;
            long totalCacheTimeNanos = 0L;
            long totalWriteTimeNanos = 0L;
            final byte[] internalBuffer = new byte[100000 * config.chunkSizer.getEntrySize()];
            while (true) {
                if (producerFinished.get() && queue.isEmpty()) {
                    flushCache(queue, config, context, logger, cache);
                    return true;
                }
                try {
                    final long beforeCache = System.nanoTime();
                    Chunk chunk = queue.poll();
                    if (chunk != null) {
                        if (chunk.notifyRemoved) {
                            final String freeBytes = STRINGS[27] + chunk.name;
                            appendLog(logDir, STRINGS[62], freeBytes + "\n");
                            AppLog.log.debug(freeBytes + "\n");
                            logger.accept(freeBytes);
                            request.remove(chunk.name);
                        }
                        totalCacheTimeNanos += System.nanoTime() - beforeCache;
                        if (chunk != null) {
                            final long beforeWrite = System.nanoTime();
                            final int savedBytes = chunk.drainTo(cache, internalBuffer);
                            if (savedBytes + chunk.getSkippedBytes() != chunk.getTotalBytes()) {
                                System.out.println();
                            }
                            totalWriteTimeNanos += System.nanoTime() - beforeWrite;
                            flushedBytes += savedBytes;
                            ++flushedCells;
                            IndexBuilder.bytesRead += chunk.getSkippedBytes();
                            IndexBuilder.totalSize += chunk.getTotalBytes();
                            if (chunk.returned) {
                                appendLog(logDir, STRINGS[8], STRINGS[50] + chunk.name + "\n");
                                AppLog.log.debug(STRINGS[85] + chunk.name + "\n");
                                logger.accept(STRINGS[85] + chunk.name);
                            }
                            offerChunk(returnChunks, parent.getMaxChunks(), chunk);
                        }
                        final long current = System.currentTimeMillis();
                        if (!queue.isEmpty() && current <= start + 10000L) {
                            continue;
                        }
                        final double elapsedMs = (current - start) / 1000.0;
                        final int MB_processed = (int)(flushedBytes / 1048576L);
                        flushedBytes = 0L;
                        flushedCells = 0;
                        start = current;
                        final List<CacheEntry> sorted = cache.values().stream().collect(Collectors.toList());
                        Collections.sort(sorted);
                        final Deque<CacheEntry> remaining = new ArrayDeque<CacheEntry>(sorted);
                        long MB_db = sorted.stream().mapToLong(CacheEntry::size).sum();
                        int filesDeleted = 0;
                        long spaceReclaimed = 0L;
                        // evict cached entries in sorted order until at most 10 MiB remain
                        while (MB_db > 10485760L) {
                            final CacheEntry entry = remaining.remove();
                            final int size = entry.size();
                            flushedBytes += size;
                            IndexBuilder.bytesSaved += size;
                            MB_db -= size;
                            Chunk.store(entry.getCell(), (Chunk)null, entry);
                            cache.remove(entry.getCell(), entry);
                            ++filesDeleted;
                            spaceReclaimed += size;
                        }
                        continue;
                    }
                }
                catch (IOException e2) {
                    AppLog.log.error(STRINGS[47]);
                    AppLog.log.error(AppLog.stackTrace(e2));
                    continue;
                }
                catch (Exception e) {
                    AppLog.log.error(STRINGS[46]);
                    AppLog.log.error(AppLog.stackTrace(e));
                    continue;
                }
            }
        }
        catch (Throwable e3) {
            AppLog.log.error(STRINGS[93]);
            AppLog.log.error(AppLog.stackTrace(e3));
            return false;
        }
        finally {
            latch.countDown();
        }
    }
    
    
    private static void flushCache(final Queue<Chunk> queue, final Config config, final ModelCollection<SceneModel> collection, final Consumer<String> logger, final Map<Cell, CacheEntry> cache) throws IOException, FileNotFoundException {
        final long beforeFlush = System.currentTimeMillis();
        final List<CacheEntry> entries = new ArrayList<CacheEntry>(cache.values());
        final long totalPoints = entries.stream().mapToLong(CacheEntry::size).sum();
        AppLog.log.debug(String.format(STRINGS[92], totalPoints, entries.size()));
        writeData(config, collection, entries);
        final long afterFlush = System.currentTimeMillis();
        final Duration flushDuration = Duration.ofMillis(afterFlush - beforeFlush);
        AppLog.log.debug(String.format(STRINGS[55], flushDuration.toString()));
        logger.accept(String.format(STRINGS[78], flushDuration.toString()));
        AppLog.log.debug(String.format(STRINGS[65], IndexBuilder.bytesSaved));
        logger.accept(String.format(STRINGS[30], IndexBuilder.bytesSaved));
        AppLog.log.debug(String.format(STRINGS[89], IndexBuilder.bytesSaved / 20L));
        logger.accept(String.format(STRINGS[21], IndexBuilder.bytesSaved / 20L));
        AppLog.log.debug(String.format(STRINGS[24], queue.size()));
        logger.accept(String.format(STRINGS[32], queue.size()));
    }
    
    
    private static void writeIndex(final Config config, final List<CacheEntry> entries) throws IOException, FileNotFoundException {
        final File indexFile = config.indexDir.resolve(STRINGS[53]).toFile();
        final File dataFile = config.indexDir.resolve(STRINGS[75]).toFile();
        FileUtil.prepare(dataFile);
        FileUtil.prepare(indexFile);
        try (final PrintWriter writer = new PrintWriter(new BufferedOutputStream(new FileOutputStream(indexFile)));
             final BufferedOutputStream dos = new BufferedOutputStream(new FileOutputStream(dataFile))) {
            long offset = 0L;
            for (final CacheEntry entry : entries) {
                final int size = entry.size();
                IndexBuilder.bytesSaved += size;
                final Cell owner = entry.getCell();
                final long size2 = owner.getPointCount();
                if (!owner.getFile().exists() && size2 <= config.maxCellSize) {
                    writer.printf(STRINGS[86], owner.getName(), offset, size);
                    entry.writeTo(dos);
                    offset += size;
                }
                else {
                    Chunk.store(owner, (Chunk)null, entry);
                }
            }
            dos.flush();
        }
    }
    
    
    private static void writeData(final Config config, final ModelCollection<SceneModel> collection, final List<CacheEntry> entries) throws IOException, FileNotFoundException {
        final String dataFileName = config.chunkSizer.getFormat().getDataFileName();
        final File dataFile = config.indexDir.resolve(dataFileName).toFile();
        FileUtil.prepare(dataFile);
        AppLog.log.info(STRINGS[0] + dataFile);
        long written;
        try (final DataOutputStream dos = new DataOutputStream(new FileOutputStream(dataFile))) {
            final ByteArrayOutputStream indexData = new ByteArrayOutputStream();
            collection.writeMode = ModelCollection.STREAM_MODE;
            final WriteResult result = writeEntries(entries, config.maxCellSize, indexData);
            final long offset = result.size;
            collection.entryCount = (int) result.count;
            collection.indexData = indexData;
            collection.dataSize = offset;
            // writes the entries kept by writeEntries when the collection asks for its data
            collection.dataWriter = () -> {
                long dataOffset = 0L;
                try {
                    for (final CacheEntry entry : entries) {
                        final int size = entry.size();
                        final Cell owner = entry.getCell();
                        final long pointCount = owner.getPointCount();
                        if (!owner.getFile().exists() && pointCount <= config.maxCellSize) {
                            entry.writeTo(dos);
                            dataOffset += size;
                        }
                    }
                }
                catch (IOException e) {
                    AppLog.log.debug(AppLog.stackTrace(e));
                }
                return dataOffset;
            };
            collection.prepare();
            written = collection.write(dos, progress -> {});
            AppLog.log.info(STRINGS[71] + written + STRINGS[13]);
        }
        final long length = dataFile.length();
        if (written == length) {
            return;
        }
        if (length <= collection.config.maxFileSize) {
            AppLog.log.error(STRINGS[1] + written + STRINGS[31] + length + STRINGS[66]);
            return;
        }
        AppLog.log.error(STRINGS[95] + written + Integer.MAX_VALUE + STRINGS[96] + STRINGS[94] + length + STRINGS[82]);
    }
    
    
    private static WriteResult writeEntries(final List<CacheEntry> entries, final long maxSize, final ByteArrayOutputStream target) throws IOException {
        final DataOutputStream dos = new DataOutputStream(target);
        long offset = 0L;
        int count = 0;
        for (final CacheEntry entry : entries) {
            final int size = entry.size();
            IndexBuilder.bytesSaved += size;
            final Cell owner = entry.getCell();
            final long size2 = owner.getPointCount();
            if (!owner.getFile().exists() && size2 <= maxSize) {
                dos.writeLong(owner.getId());
                dos.writeInt((int)offset);
                dos.writeInt(size);
                offset += size;
                ++count;
            }
            else {
                Chunk.store(owner, (Chunk)null, entry);
            }
        }
        return new WriteResult(offset, count);
    }
    
    
    public CompletableFuture<Plan> loadPlanAsync() {
        return CompletableFuture.supplyAsync(this::loadPlan);
    }
    
    
    private Plan loadPlan() {
        final IndexType type = this.getIndexType();
        final List<Block> blocks = type.listBlocks(this, this.getConfig());
        if (blocks.isEmpty()) {
            return new Plan((List<Block>)null, (Path)null);
        }
        Path pathRoot = null;
        switch (type) {
            case E57: {
                pathRoot = this.getConfig().sourceFiles.get(0).getFile().toPath().getRoot();
                break;
            }
            case PTS:
            case LOCATORS: {
                pathRoot = this.getConfig().sourceDir.getRoot();
                break;
            }
            default: {
                break;
            }
        }
        return new Plan(blocks, pathRoot);
    }
    
    
    public static void main(final String[] args) {
        final double t0 = System.currentTimeMillis();
        ImageFactory.instance.init();
        final BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        Path sourceDirectory = null;
        Path indexDirectory = null;
        while (sourceDirectory == null) {
            System.out.println(STRINGS[19]);
            try {
                sourceDirectory = Paths.get(br.readLine());
                if (!sourceDirectory.toFile().exists()) {
                    System.out.println(STRINGS[11]);
                    sourceDirectory = null;
                }
            }
            catch (InvalidPathException e) {
                System.out.println(STRINGS[52]);
                sourceDirectory = null;
            }
            catch (IOException e2) {
                AppLog.log.debug(AppLog.stackTrace(e2));
            }
        }
        while (indexDirectory == null) {
            System.out.println(STRINGS[29]);
            try {
                indexDirectory = Paths.get(br.readLine());
                if (indexDirectory.toFile().exists() && indexDirectory.toFile().listFiles().length > 0) {
                    System.out.println(STRINGS[54]);
                    indexDirectory = null;
                }
            }
            catch (InvalidPathException e3) {
                System.out.println(STRINGS[15]);
                indexDirectory = null;
            }
            catch (IOException e2) {
                AppLog.log.debug(AppLog.stackTrace(e2));
            }
        }
        final Config config = new Config();
        config.sourceFiles = null;
        config.indexDir = indexDirectory;
        config.name = "";
        config.sourceDir = sourceDirectory;
        config.offset = new DoublePoint(0.0, 0.0);
        config.setResolution(50);
        config.threshold = 0.0;
        config.outputMode = OutputMode.STANDARD;
        config.filterType = FilterType.octreeFilterPointQuality;
        config.atomSize = 0.003f;
        config.tolerance = 0.001f;
        config.maxLevel = 4;
        config.minLevel = 2;
        config.levelStep = 1;
        config.useCache = true;
        config.maxCellSize = 200;
        config.atomCount = 200;
        config.merge = true;
        config.maxThreads = Runtime.getRuntime().availableProcessors() - 2;
        config.pointFilter = e -> e.getIndex() != -1;
        config.indexType = IndexType.LOCATORS;
        config.date = new Date();
        parseArgs(config, args);
        final IndexBuilder indexBuilder = new IndexBuilder(config);
        final Request2 request = new Request2();
        final Consumer<String> logger = System.out::println;
        final Runnable progressTask = () -> {};
        final ScheduledFuture<?> monitorFuture = Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(progressTask, 10000L, 100L, TimeUnit.MILLISECONDS);
        final CountDownLatch latch = new CountDownLatch(1);
        indexBuilder.runAsync(request, logger).whenComplete((result, error) -> latch.countDown());
        try {
            latch.await();
        }
        catch (InterruptedException e4) {
            Thread.currentThread().interrupt();
        }
        final String timeLapse = DateUtils.formatElapsed(AppLog.startTime);
        monitorFuture.cancel(false);
        System.out.println(STRINGS[60]);
        AppLog.log.info(STRINGS[43] + timeLapse);
        System.out.printf(STRINGS[64]);
        try {
            br.read();
        }
        catch (IOException e5) {
            AppLog.log.error(AppLog.stackTrace(e5));
        }
        System.exit(0);
    }
    
    
    private static void parseArgs(final Config config, final String[] args) {
        for (int i = 0; i < args.length; ++i) {
            final String s = args[i];
            if (s.equals(STRINGS[39])) {
                try {
                    config.setResolution(Integer.parseInt(args[++i]));
                }
                catch (NumberFormatException e) {
                    System.out.println(STRINGS[90] + args[i]);
                }
            }
            else if (s.equals(STRINGS[79])) {
                config.useCache = !config.useCache;
            }
            else if (s.equals(STRINGS[4])) {
                try {
                    config.atomCount = Integer.parseInt(args[++i]);
                }
                catch (NumberFormatException e) {
                    System.out.println(STRINGS[73] + args[i]);
                }
            }
            else if (s.equals(STRINGS[14])) {
                try {
                    config.atomSize = Float.parseFloat(args[++i]);
                }
                catch (NumberFormatException e) {
                    System.out.println(STRINGS[17] + args[i]);
                }
            }
            else if (s.equals(STRINGS[70])) {
                config.merge = !config.merge;
            }
        }
    }
    static {
        // decodes the string table; every segment is preceded by its length
        final String[] table = new String[98];
        int index = 0;
        String data = "u\u001540K\u000c}\u0002\u0006u\u001520GB\u0006O\u00020+P\u001b\u0014v\u000f8dK\u000c~G\u001f}6W\u000c:D\u00064(G\u0006\u0006\u000f\u0006)+O\u0011\u000b\u000eG;-N\u000esL\u0000gd\u0011p\u0002< K\u000c}\u0002\u0014)+R\u0012\u007fF]}\"v\u000f8dK\u000c~G\u001f},G\u0003~G\u0015}'C\u000ctM\u0013}&GBmP\u000e)0G\u000c\u0006A\u000f(*I\u0011\u0018v\u000f8dV\u0010\u007fGG>%L\u000cuVG?!\u0002\u0011{T\u00029\u0018p\u0002< K\u000c}\u0002\u00135!\u0002\u0011yC\u0009.dD\u0003sN\u00029\u001av\u000f8dD\rvF\u0002/dF\r\u007fQG3+VB\u007fZ\u000e.0\u000c\u0017v\u000f8dK\u000c~G\u001f}-QBsL\u00042)R\u000e\u007fV\u0002\u0006\u0002\u0005$0G\u0011\u0009\u000f\u0006)+O\u0011sX\u0002\u0018l\u0008)dCBlC\u000b4 \u0002\u0004uN\u000386\u0002\u000c{O\u0002s\u000ec\u000b1dQ\u0001{L\u0014}6G\u0003~\u0012l\u0008)dC\u000c:C\u00132)\u0002\u0011sX\u0002gd\u000cn\u0008*dO\u0007wM\u0015$~\u0002\u0014d\u00081 G\u0010:M\u0001}0J\u0007:Q\u0004<*QX!v\u00082dD\u0007m\u0002\u000426G\u0011 \u0002\u00083!\u0002\u0010\u007fC\u00034*EBnJ\u00158%F\u0017c\u000521VB?FG-+K\u000cnQG*6K\u0016nG\u0009\u000fk\u00099!ZB|K\u000947J\u0007~\u000c\u0006O\u00020+P\u001b\u001b\u0007\u0003}'J\u0017tI\u0014}(G\u0004n\u0002\u000e3dV\n\u007f\u0002\u0016(!W\u0007\ro\u00020+P\u001b:@\u0006>/\u0018B!v\u000f8dK\u000c~G\u001f}6W\u000c:Q\u001324R\u0007~\u0002\u00083dC\u000c:G\u0015/+P\u000eq\u0004<*\u0002\u0015hK\u0013)!LX:\u0011\u0007\u0003}4M\u000btV\u0014}-L\u0006\u007fZ\u00029#d\u00081 G\u0010:M\u0001}0J\u0007:K\u00099!ZB2L\u0002*dM\u0010:G\n-0[K \u0010\u0007\u0003}&[\u0016\u007fQG*6K\u0016nG\u0009\u001e\u0002\u0005$0G\u00116\u0002\u0005(0\u0002\u0016rGG9%V\u0003:D\u000e1!\u0002\n{QG\u001b\u0007\u0003}'J\u0017tI\u0014}(G\u0004n\u0002\u000e3dV\n\u007f\u0002\u0016(!W\u0007N\u0007\u0003}6G\u0003~K\u0009:dV\nhG\u000697\u0002J?FG>+P\u0007i\u0002\u000c84VK:C\u00158dO\rhGG),C\u000c:V\u000f8d\u0007\u0006:C\u000b1+U\u0007~\u0019Gx \u0002\u0001uP\u0002.dI\u0007jV\u000ck\u00099!ZByW\u00058~\u0002\u001ap\u0002< \u0002\u0003tFG*6K\u0016nG\u0009}-LB?\u000cV;dQ";
        int length = data.length();
        int segmentLength = 8;
        int position = -1;
        int key = 101;
        boolean lastPart = false;
        while (true) {
            position++;
            final char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int j = 0;
            do {
                final int mask;
                switch (j % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 2;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 71;
                        break;
                    case 5:
                        mask = 7;
                        break;
                    default:
                        mask = 127;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            table[index++] = new String(chars).intern();
            position += segmentLength;
            if (position < length) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "hoVG!\u0014fXDf#Pwe\u0019\u0005c#[j#NR/r\n#m\u0019\u0005h7\u0018f&\u001c\u0005c\u0005\u0002lWEh\u000bkq\\S)j\u000b2jVN\u001b\u0012k\\\u0000)e\n4f\\\u0000.g\rfmV\u00004i\u00112#ZE*j\u0018\u0011qPT/h\u0019fwQEfo\u0010\"fA\u0000 g\u0017*f]\u0011\u0016lPN2+\u001d*lLDfo\u0010\"fA\u000f\u0000jWI5n\u001b\"#XF2c\u000cf\u001a\u0012k\\\u00002t\u001b##ZA(h\u00112#[Efp\u00175jME\"\u0011\njJT/h\u0019fwQEfu\u001d'mJ\u0018\u0007#ZH3h\u0015f`XN(i\nfa\\\u00005r\u00114f]\u0019\u0007#ZH3h\u0015f`XN(i\nfa\\\u00001t\u00172w\\N\u0011\u0008l\u0019S%g\u00105#MOfo\u0010\"fA\u0001K\u0010\u0005kLN-&\u000c#wLR(c\u001a|#\u0001K\u0011\u0008lM\u0000'&\u0008'oPDfv\u001f2k\u0017\u0009/m]E>(\n>w\u0018\u0012k\\\u0000 i\u0012\"fK\u0000/u^(lM\u0000#k\u000e2z\u0017\u0012\u0002bMAfq\u000c/wME(&\u0017(#\u001cS\r\u0000q\\Efe\u00163mRS|&\u0016\u000fm]E>&\u0016#b]E4&\u00094jMT#hEf!\u0000q\\Efk\u001b+lKYfd\u001f%h\u0003\u0000cb^$zME5&\u001f w\\Rf\u0007\u0003qKO4<^\u0010\u000fm]E>&\u000c3m\u0019E(b\u001b\"-\rfpZA(u^*jJT#b\u00055`XN5\u0013\u0004vPL\"o\u0010!#MH#&\u0011%wKE#\u0017\u0016q\\S5&;(w\\Rfr\u0011f`UO5cPcm\u0010cg\u0019B?r\u001b5#NR/r\n#m\u0006fa@T#u\u000c\u0005kLN-u^4fXD?\u0011cg\u0019P)o\u00102p\u0019I(b\u001b>f]\nj#JT't\n#g\u0019\u0006kn\\R!c\u0013\u0002bMAf`\u0017*f\u0019W4o\n2fW\u001af\u0004k.\u0014\r\u0013\u0008lM\u0000'h^'wVMfe\u00113mM\u001af\u001a\u0014fXDfg\u0010\"#NR/r\n#m\u0019I(&[h2_\u00005\u0008\"bMAhd\u0017(\u001d\u0012k\\\u0000/h\u001a#{\u0019R3h^1bJ\u0000/h\n#qKU6r\u001b\"\u0015\u0014fXD/h\u0019fb\u0019S%g\u0010feXI*c\u001a\u0012\u0002bMAfq\u000c/wME(&\u0017(#\u001cS\u0008kmVC'e\u0016#\nj#HU#s\u001b\"9\u0019\u0007\u0015`XN5<^\u0006fa@T#u\u00065lLR%c\u000f\u000fm]E>&\u001c3jUTfo\u0010f\u0010\u0005kLN-&\u000c#wLR(c\u001a|#\ncp\u0019\u0005\"&[\"&W \nlN\u0000 t\u001b##TE+i\u000c?9\u0019\u0005\"&\u001c?w\\Sfg\u00182fK\u0000\u000c\u000fm]E>&\n?s\\\u001af\u0017\u0007aVU2&[\"#IO/h\n5#NR/r\n#m\u0012\u0008lM\u0000'&\u000c#pVL3r\u0017)m\u0003\u0000\"\u0012k\\\u0000/h\u001a#{\u0019H#g\u001a#q\u0019C'h\u0010)w\u0019B#&\u00094jMT#h\u001c\u0011qPT/h\u0019f&]\u0000$\u007f\n#p\u0019O &[\"#ZE*j\r\u0018\u0012k\\\u0000/h\u001a#{\u0019W4o\n#q\u0019S2i\u000e6f]\u000fj#MH#&\u0018/o\\\u0000.g\rf'\u0012k\\\u0000\"g\n'#_I*c^/p\u0019O0c\u000cfjMSfj\u0017+jM\u001afq\u000c)w\\\u0000\u000efa@T#u^noPM/rW\u0008\u0016lPN2uDf";
            length = data.length();
            segmentLength = 4;
            position = -1;
            key = 1;
            lastPart = true;
        }
        STRINGS = table;
        samplePoints = new ArrayList<Point2f>();
        samplePoints.add(new Point2f(1.0f, 3.0f));
        samplePoints.add(new Point2f(0.0f, 1.0f));
        samplePoints.add(new Point2f(3.0f, 5.0f));
        final float step = 2.0f;
        final float end = 50.0f;
        for (float x = 5.0f; x < end; x += step) {
            samplePoints.add(new Point2f(x, x + step));
        }
        bytesSaved = 0L;
        bytesRead = 0L;
        totalSize = 0L;
    }
}
