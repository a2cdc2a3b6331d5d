package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A move or turn slider of the move-and-rotate window: the slider's distance from where it started is the object's
 * offset along its axis, or its turn (degrees) about it; the object is moved there at once and the move is recorded
 * when the slider is let go.
 */
class ValueSliderListener implements ChangeListener {

    private final TransformDialog owner;
    private final int start;
    private final CheckRowData row;

    ValueSliderListener(TransformDialog owner, int start, CheckRowData row) {
        this.owner = owner;
        this.start = start;
        this.row = row;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        JSlider slider = (JSlider) event.getSource();
        double d = slider.getValue() - start;
        Account.SliderRows rows = owner.scene.getSliderRows();
        if (row == rows.xRow) {
            owner.origin.x = d;
        } else if (row == rows.yRow) {
            owner.origin.y = d;
        } else if (row == rows.zRow) {
            owner.origin.z = d;
        } else {
            owner.angle = Math.toRadians(d);
            owner.scale = new geometry.Vector3(row == rows.rxRow ? 1 : 0, row == rows.ryRow ? 1 : 0,
                    row == rows.rzRow ? 1 : 0);
        }
        owner.updateTransform(!slider.getValueIsAdjusting(), true);
    }
}
