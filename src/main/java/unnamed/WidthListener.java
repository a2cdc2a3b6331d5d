package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Writes the view settings again when the dialog's point-cloud opacity slider moves. */
class WidthListener implements ChangeListener {
  final SettingsDialog4 viewer;

  WidthListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    viewer.applySettings();
  }
}
