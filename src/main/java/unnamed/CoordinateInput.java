package unnamed;

import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import Config3.Tuple3;
import geometry.Vector32;
import net.miginfocom.swing.MigLayout;

/** Three fields for the coordinates of a point (X, Y, Z) under a title; read-only or disabled as its state says. */
public class CoordinateInput extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JTextField[] fields = new JTextField[3];
    private final Consumer<Vector32> onChange;

    /**
     * @param title     the title shown above the fields
     * @param axisNames whether each field has its axis name (X, Y, Z) before it
     * @param anchor    the kind of point edited
     * @param state     whether the fields can be changed
     * @param onChange  told the new point on each edit (may be null)
     */
    public CoordinateInput(Messages title, boolean axisNames, Anchor anchor, EnabledState state, Consumer<Vector32> onChange) {
        this.onChange = onChange;
        setLayout(new MigLayout("insets 0", "[][grow,fill]", ""));
        add(new JLabel(title.toString()), "span 2, wrap");
        String[] axes = { "X", "Y", "Z" };
        for (int i = 0; i < 3; i++) {
            fields[i] = new JTextField("0.0", 10);
            fields[i].setEditable(state != EnabledState.READ_ONLY);
            fields[i].setEnabled(state != EnabledState.DISABLED);
            fields[i].getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    changed();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    changed();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    changed();
                }
            });
            add(new JLabel(axisNames ? axes[i] : ""));
            add(fields[i], "wrap");
        }
        setName(anchor.toString());
    }

    private void changed() {
        if (onChange != null) {
            onChange.accept(getValue());
        }
    }

    public void setValue(Tuple3 value) {
        fields[0].setText(Double.toString(value.getX()));
        fields[1].setText(Double.toString(value.getY()));
        fields[2].setText(Double.toString(value.getZ()));
    }

    /** The point in the fields; a field that holds no number counts as 0. */
    public Vector32 getValue() {
        double[] v = new double[3];
        for (int i = 0; i < 3; i++) {
            Double d = LengthUnit.parse(fields[i].getText());
            v[i] = d == null ? 0.0D : d;
        }
        return new Vector32(v[0], v[1], v[2]);
    }
}
