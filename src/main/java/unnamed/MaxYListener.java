package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Sends the grid height slider's value (metres) to the session. */
class MaxYListener implements ChangeListener {
  final SettingsDialog4 viewer;

  MaxYListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    viewer.applyHeight(viewer.maxYSlider.getValue(), true);
  }
}
