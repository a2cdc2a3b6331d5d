/*
 * Forwards each change event it receives to the dialog's applySettings call, ignoring the event
 * itself entirely.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ResizeListener implements ChangeListener {
  final SettingsDialog4 viewer;

  ResizeListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    viewer.applySettings();
  }
}
