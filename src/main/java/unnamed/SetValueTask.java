/*
 * Runnable that sets the progress model of the owner's window to a value fixed when the task is
 * built.
 */
package unnamed;

class SetValueTask implements Runnable
{
  final Host2 owner;
  /**
   * Every run sets this same value.
   */
  private final int value;

  SetValueTask(Host2 owner, int value)
  {
    this.owner = owner;
    this.value = value;
  }

  @Override
  public void run() {
    owner.window.getProgressModel().setValue(value);
  }
}
