package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the view settings again when the dialog's right-hand floor check box changes. */
class RightCheckListener implements ChangeListener {
  final SettingsDialog4 viewer;

  RightCheckListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    viewer.applySettings();
  }
}
