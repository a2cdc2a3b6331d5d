/*
 * Moves the dialog's scene to a position built from a slider value and a fixed start offset.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {

  final TransformDialog owner;
  private final long offset;

  SliderChangeListener(TransformDialog dialog, long start) {
    owner = dialog;
    offset = start;
  }

  @Override
  public void stateChanged(ChangeEvent event) {
    int value = ((JSlider) (event.getSource())).getValue();
    // Value is scaled by 1000 and added to the offset, so offset 500 and value 3 give position
    // 3500.
    owner.scene.setPosition(0L, offset + value * 1000, null, false);
  }

}
