/*
 * Runnable that calls refresh on the owner's refresher each time it runs.
 */
package unnamed;

class OwnerRefreshTask implements Runnable
{
  final Host2 owner;

  OwnerRefreshTask(Host2 owner)
  {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.refresher.refresh();
  }
}
