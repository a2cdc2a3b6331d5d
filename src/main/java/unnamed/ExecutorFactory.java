package unnamed;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One pool of (daemon) threads for each disk, known by its root, that files are read from or written to. */
public class ExecutorFactory {
    private static final Map<Path, ExecutorService> POOLS = new ConcurrentHashMap<>();

    private ExecutorFactory() {
    }

    public static ExecutorService forPath(Path root) {
        return POOLS.computeIfAbsent(root == null ? Path.of("") : root, r -> Executors.newCachedThreadPool(work -> {
            Thread thread = new Thread(work, "io " + r);
            thread.setDaemon(true);
            return thread;
        }));
    }

    /** The threads kept for the disks' input and output: one a disk. */
    public static int getThreadCount() {
        return POOLS.size();
    }
}
