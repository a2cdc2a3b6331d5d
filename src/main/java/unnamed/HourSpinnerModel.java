package unnamed;

import javax.swing.JDialog;
import javax.swing.SpinnerNumberModel;

/** The hour spinner of a {@link DateTimeDialog}: 0 to 23, wrapping round at either end. */
class HourSpinnerModel extends SpinnerNumberModel {

    HourSpinnerModel(JDialog dialog, int value) {
        super(value, 0, 23, 1);
    }

    @Override
    public Object getNextValue() {
        int value = getNumber().intValue();
        return value == 23 ? 0 : value + 1;
    }

    @Override
    public Object getPreviousValue() {
        int value = getNumber().intValue();
        return value == 0 ? 23 : value - 1;
    }
}
