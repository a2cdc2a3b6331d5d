package unnamed;

/** Shows one detection event: its text goes to the log and becomes the queue's latest message. */
public class ScanTask implements Runnable {
  private final ScanEvent event;

  public ScanTask(ScanEvent event) {
    this.event = event;
  }

  @Override
  public void run() {
    String text = event.describe();
    if (text != null) {
      AppLog.logger.info(text);
      ScanQueue.lastMessage = text;
    }
  }
}
