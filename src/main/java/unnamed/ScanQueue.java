package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs detection event tasks one after the other, in the order they are posted. */
public final class ScanQueue {
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "scan-events");
    t.setDaemon(true);
    return t;
  });

  /** Text of the last event shown. */
  static volatile String lastMessage;

  private ScanQueue() {
  }

  public static void submit(ScanTask task) {
    EXECUTOR.execute(task);
  }
}
