/*
 * Adds the owning dialog as a status listener on its profile when the window gains focus, and
 * removes it when focus is lost.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener {

  final OptionDialog owner;

  WindowFocusHandler(OptionDialog dialog) {
          owner = dialog;
        }

  @Override
  public void windowLostFocus(WindowEvent event) {
    owner.profile.removeStatusListener(owner);
  }

  @Override
  public void windowGainedFocus(WindowEvent event) {
    owner.profile.addStatusListener(owner);
  }

}
