/*
 * Divides the shade slider's integer value by 100, so 50 becomes 0.5, and passes that to
 * applyDistance with true.
 */
package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomSliderListener implements ChangeListener {
  final SettingsDialog4 viewer;

  ZoomSliderListener(SettingsDialog4 viewer) {
    this.viewer = viewer;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    double d = viewer.shadeSlider.getValue() / 100.0;
    viewer.applyDistance(d, true);
  }
}
