package unnamed;

import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** A labelled choice of a 3D value: x, y and z spinners; a change of one hands the whole value to the listener. */
public class ChoiceSelector extends JPanel {
    private final JSpinner[] spinners = new JSpinner[3];
    private Consumer<Position2> changeListener;
    private boolean setting;

    public ChoiceSelector(String label) {
        this(label, true);
    }

    /** With negative false, the values go from 0 up (a size). */
    public ChoiceSelector(String label, boolean negative) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(new JLabel(label + " "));
        for (int i = 0; i < 3; i++) {
            spinners[i] = new JSpinner(new SpinnerNumberModel(0., negative ? -1e9 : 0., 1e9, 0.1));
            spinners[i].addChangeListener(e -> {
                if (!setting && changeListener != null) {
                    changeListener.accept(getValue());
                }
            });
            add(spinners[i]);
        }
    }

    public Position2 getValue() {
        return new Position2(value(0), value(1), value(2));
    }

    private double value(int i) {
        return ((Number) spinners[i].getValue()).doubleValue();
    }

    /** Shows the value without telling the listener. */
    public void setValue(Position2 value) {
        setting = true;
        spinners[0].setValue(value.x);
        spinners[1].setValue(value.y);
        spinners[2].setValue(value.z);
        setting = false;
    }

    public void setChangeListener(Consumer<Position2> listener) {
        this.changeListener = listener;
    }
}
