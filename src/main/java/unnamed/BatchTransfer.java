package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import geometry.Vector32;

/**
 * The readers of an index run: threads that take the scans (blocks) one by one, locate each point's cell in the
 * octree and fill chunks from the free ones ({@code pending}, waiting while none is free) that they hand on to the
 * writer's queue, the scan's last one marked. In low-memory mode a reader hands its chunk on at once and pauses
 * (up to 5 s) until memory is back.
 */
public class BatchTransfer {
    public volatile boolean lowMemory;
    private final ExecutorService executor;
    private final Queue<Chunk> queue;
    private final ArrayList<Chunk> pending;
    private final Config config;
    private final Cell root;
    private final Vector32 origin;
    private final int depth;
    private final Queue<Chunk> filling = new ConcurrentLinkedQueue<>();
    private final AtomicLong read = new AtomicLong();
    private final AtomicBoolean updated = new AtomicBoolean();
    private volatile long expected = 1;
    private volatile boolean done;
    private volatile Exception error;
    private Request2 request = new Request2();
    private Consumer<String> logger = message -> { };

    public BatchTransfer(ExecutorService executor, int capacity, Queue<Chunk> queue, ArrayList<Chunk> pending, Config config, Cell root) {
        this.executor = executor;
        this.queue = queue;
        this.pending = pending;
        this.config = config;
        this.root = root;
        this.origin = root.getOrigin();
        this.depth = root.getLevel() + SceneModel.depthOf(root.getSize(), config);
    }

    public void attach(Request2 request, Consumer<String> logger) {
        this.request = request;
        this.logger = logger;
    }

    /** Starts {@code threadCount} readers on the blocks ({@code count} points in all, {@code maxChunks} chunks to fill); true once all are read. */
    public CompletableFuture<Boolean> start(Deque<Block> blocks, long count, int maxChunks, int threadCount) {
        expected = Math.max(1, count);
        blocks.forEach(block -> request.add(block.name));
        AppLog.log.debug("Reading " + blocks.size() + " scans on " + threadCount + " threads into " + maxChunks + " chunks");
        CompletableFuture<?>[] readers = new CompletableFuture<?>[threadCount];
        for (int i = 0; i < threadCount; i++) {
            readers[i] = CompletableFuture.runAsync(() -> {
                for (Block block = next(blocks); block != null && error == null; block = next(blocks)) {
                    transfer(block);
                }
            }, executor);
        }
        return CompletableFuture.allOf(readers).whenComplete((result, e) -> {
            if (e != null && error == null) {
                error = e.getCause() instanceof Exception cause ? cause : new Exception(e);
            }
            done = true;
            updated.set(true);
        }).thenApply(result -> true);
    }

    private static Block next(Deque<Block> blocks) {
        synchronized (blocks) {
            return blocks.poll();
        }
    }

    private void transfer(Block block) {
        logger.accept("Reading " + block.name);
        Chunk[] chunk = {take(block.name)};
        try {
            block.read(sample -> {
                read.incrementAndGet();
                Cell cell = config.pointFilter == null || config.pointFilter.test(sample)
                        ? root.locate(sample.getX(), sample.getY(), sample.getZ(), depth) : null;
                if (cell == null) {
                    chunk[0].skip();
                } else {
                    chunk[0].add(cell, (float) (sample.getX() - origin.x), (float) (sample.getY() - origin.y),
                            (float) (sample.getZ() - origin.z), (float) sample.value, sample.getRgb());
                }
                if (chunk[0].isFull()) {
                    handOn(chunk[0]);
                    chunk[0] = take(block.name);
                } else if (lowMemory) {
                    chunk[0].returned = true;
                    handOn(chunk[0]);
                    for (int i = 0; i < 50 && lowMemory; i++) {
                        pause();
                    }
                    chunk[0] = take(block.name);
                }
            });
        } catch (IOException e) {
            error = e;
            throw new UncheckedIOException(e);
        } finally {
            chunk[0].notifyRemoved = true;
            handOn(chunk[0]);
        }
    }

    /** A free chunk for the scan, waited for. */
    private Chunk take(String name) {
        Chunk chunk = IndexBuilder.pollChunk(pending);
        while (chunk == null) {
            pause();
            chunk = IndexBuilder.pollChunk(pending);
        }
        chunk.name = name;
        filling.add(chunk);
        return chunk;
    }

    private void handOn(Chunk chunk) {
        filling.remove(chunk);
        queue.add(chunk);
        updated.set(true);
    }

    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether a chunk was handed on, or the readers finished, since the last call. */
    public boolean hasUpdate() {
        return updated.getAndSet(false);
    }

    /** The share of the points read. */
    public float getProgress() {
        return (float) read.get() / expected;
    }

    /** The points to read in all. */
    public long getCount() {
        return expected;
    }

    public boolean isDone() {
        return done;
    }

    public Exception getError() {
        return error;
    }

    /** The chunks being filled. */
    public Queue<Chunk> getOutputQueue() {
        return filling;
    }
}
