package unnamed;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Two rows of a panel that place a named point: a label and a name field, then the x, y, z and heading fields.
 * {@link #matrix} is the placement the fields show; each edit makes a new one, so a placement handed on stays as it was.
 */
public class PointRow implements DocumentListener {
    public final JTextField textField = new JTextField();
    public Geometry.Transform matrix;
    private final Geometry.Transform initial;
    private final JLabel label;
    private final JPanel fieldPanel = new JPanel();
    private final JTextField[] fields = new JTextField[4];

    /** Adds the rows to the panel at {@code row} (a MigLayout panel) and moves {@code row} past them. */
    public PointRow(JPanel panel, String text, String tip, Geometry.Transform transform, AtomicInteger row) {
        initial = transform == null ? new Geometry.Transform() : transform;
        matrix = new Geometry.Transform(initial);
        label = new JLabel(text);
        label.setToolTipText(tip);
        textField.setColumns(10);
        textField.setToolTipText(tip);
        panel.add(label, "cell 0 " + row.get());
        panel.add(textField, "cell 1 " + row.get() + ",growx");
        String[] names = {"X", "Y", "Z", "\u00b0"};
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new JTextField(6);
            fieldPanel.add(new JLabel(names[i]));
            fieldPanel.add(fields[i]);
        }
        panel.add(fieldPanel, "cell 0 " + (row.get() + 1) + " 2 1");
        row.addAndGet(2);
    }

    /** Shows the placement the row was made with again, and an empty name. */
    public void reset() {
        for (JTextField f : fields) {
            f.getDocument().removeDocumentListener(this);
        }
        textField.setText("");
        double[] v = {initial.x, initial.y, initial.z, initial.heading};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(String.format(Locale.ROOT, "%.3f", v[i]));
            fields[i].getDocument().addDocumentListener(this);
        }
        matrix = new Geometry.Transform(initial);
    }

    public void setEditable(boolean editable) {
        textField.setEditable(editable);
        for (JTextField f : fields) {
            f.setEditable(editable);
        }
    }

    public void setVisible(boolean visible) {
        label.setVisible(visible);
        textField.setVisible(visible);
        fieldPanel.setVisible(visible);
    }

    private void update() {
        double[] v = new double[4];
        for (int i = 0; i < fields.length; i++) {
            try {
                v[i] = Double.parseDouble(fields[i].getText().trim().replace(',', '.'));
            } catch (NumberFormatException e) {
                return; // keep the last placement until the field reads as a number
            }
        }
        matrix = new Geometry.Transform(v[0], v[1], v[2], v[3]);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        update();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        update();
    }
}
