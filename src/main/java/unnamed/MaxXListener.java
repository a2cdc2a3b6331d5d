package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Sends the grid width slider's value (metres) to the session. */
class MaxXListener implements ChangeListener {
  final SettingsDialog4 viewer;

  MaxXListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    viewer.applyWidth(viewer.maxXSlider.getValue(), true);
  }
}
