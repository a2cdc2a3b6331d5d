/*
 * Runnable that flushes the given controller's writer each time it runs.
 */
package unnamed;

class FlushTask
  implements Runnable
{
  final Controller frameData;

  FlushTask(Controller frameData)
  {
    this.frameData = frameData;
  }

  @Override
  public void run() {
    frameData.writer.flush();
  }
}
