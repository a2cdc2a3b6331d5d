package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Sends the display scale slider's value (percent, as 0..1) to the session's scale setting. */
class OpacityListener implements ChangeListener {
  final SettingsDialog4 viewer;

  OpacityListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    double d = viewer.opacitySlider.getValue() / 100.0;
    viewer.applyScale(d, true);
  }
}
