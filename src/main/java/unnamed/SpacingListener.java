package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the view settings again when the dialog's eye height slider moves. */
class SpacingListener implements ChangeListener {
  final SettingsDialog4 viewer;

  SpacingListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    viewer.applySettings();
  }
}
