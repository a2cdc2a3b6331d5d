package unnamed;

import javax.swing.JDialog;
import javax.swing.SpinnerNumberModel;

/** The minute spinner of a {@link DateTimeDialog}: 0 to 59, wrapping round at either end. */
class MinuteSpinnerModel extends SpinnerNumberModel {

    MinuteSpinnerModel(JDialog dialog, int value) {
        super(value, 0, 59, 1);
    }

    @Override
    public Object getNextValue() {
        int value = getNumber().intValue();
        return value == 59 ? 0 : value + 1;
    }

    @Override
    public Object getPreviousValue() {
        int value = getNumber().intValue();
        return value == 0 ? 59 : value - 1;
    }
}
