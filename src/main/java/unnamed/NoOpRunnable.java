package unnamed;

/**
 * Does nothing when run.
 */
class NoOpRunnable implements Runnable {
  @Override
  public void run() {
  }
}
