/*
 * Keeps the owner's windowFocused flag matching the window's focus state: set true when focus is
 * gained and false when it is lost.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusTracker implements WindowFocusListener
{
  final Host2 owner;

  WindowFocusTracker(Host2 owner)
  {
    this.owner = owner;
  }

  @Override
  public void windowGainedFocus(WindowEvent e) {
    owner.windowFocused = true;
  }

  @Override
  public void windowLostFocus(WindowEvent e) {
    owner.windowFocused = false;
  }
}
