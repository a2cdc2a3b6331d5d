package unnamed;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/** A titled row of X, Y and Z fields showing a position, with three decimals; editable or not as its state says. */
public class PositionEditor extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JTextField[] fields = new JTextField[3];
    protected final CoordinateFormat coordinateFormat;
    protected final JPanel statusPanel;

    public PositionEditor(Messages title, boolean editable, CoordinateFormat coordinateFormat, ComponentState state,
            JPanel statusPanel) {
        this.coordinateFormat = coordinateFormat;
        this.statusPanel = statusPanel;
        setLayout(new MigLayout("insets 0", "[][grow,fill][][grow,fill][][grow,fill]", "[]"));
        String text = title.toString();
        if (!text.isEmpty()) {
            add(new JLabel(text), "span, wrap");
        }
        String[] axes = {"X", "Y", "Z"};
        for (int i = 0; i < 3; i++) {
            fields[i] = new JTextField(10);
            fields[i].setEditable(editable);
            fields[i].setEnabled(state == ComponentState.ENABLED);
            add(new JLabel(axes[i]));
            add(fields[i]);
        }
    }

    /** Shows the position's coordinates. */
    public void setPosition(Positionable position) {
        double[] v = {position.getX(), position.getY(), position.getZ()};
        for (int i = 0; i < 3; i++) {
            fields[i].setText(String.format(Locale.ROOT, "%.3f", v[i]));
        }
    }

}
