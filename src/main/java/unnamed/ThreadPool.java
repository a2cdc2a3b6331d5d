package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The threads the tiles of a tiling job read their images on. */
public class ThreadPool {
    private final ExecutorService executor;

    public ThreadPool(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public <T> Future<T> submit(Callable<T> work) {
        return executor.submit(work);
    }

    public void shutdown() {
        executor.shutdown();
    }
}
