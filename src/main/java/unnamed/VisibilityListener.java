/*
 * Reloads the owning dialog's settings each time the watched component is shown; hiding it does
 * nothing.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class VisibilityListener extends ComponentAdapter
{
  final SettingsDialog2 owner;

  VisibilityListener(SettingsDialog2 dialog)
  {
    this.owner = dialog;
  }

  @Override
  public void componentShown(ComponentEvent event)
  {
    this.owner.loadSettings();
  }

  @Override
  public void componentHidden(ComponentEvent event)
  {
  }
}
