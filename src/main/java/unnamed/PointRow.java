package unnamed;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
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
    /** The x, y, z fields and their labels of a row laid out by {@link #build()}. */
    public JTextField xField;
    public JTextField yField;
    public JTextField zField;
    public JLabel xLabel;
    public JLabel yLabel;
    public JLabel zLabel;
    private JPanel panel;
    private geometry.Matrix4 point;
    private AtomicInteger row;
    private boolean relative;
    private boolean locked;
    private PointRow linked;
    private PointRow source;
    private final double[] last = {Double.NaN, Double.NaN, Double.NaN};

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

    /**
     * A row of x, y, z fields for the point of {@code transform} (its translation), added to the panel by
     * {@link #build()}; a relative row's labels show how far it lies from the row linked to it.
     */
    public PointRow(JPanel panel, String text, String tip, geometry.Matrix4 transform, AtomicInteger row,
            boolean relative) {
        initial = new Geometry.Transform();
        matrix = new Geometry.Transform(initial);
        label = new JLabel(text);
        label.setToolTipText(tip);
        this.panel = panel;
        this.point = transform;
        this.row = row;
        this.relative = relative;
    }

    /** Adds the row's label and its x, y, z fields (with the point's coordinates) to the panel, then a new line. */
    public void build() {
        String[] names = {"X", "Y", "Z"};
        JLabel[] labels = new JLabel[3];
        for (int i = 0; i < 3; i++) {
            double v = point == null ? Double.NaN : i == 0 ? point.m03 : i == 1 ? point.m13 : point.m23;
            labels[i] = new JLabel(names[i]);
            fields[i] = new JTextField(Double.isNaN(v) ? "" : AppUtil.roundToThousandths(v) + "", 8);
            last[i] = v;
            fields[i].getDocument().addDocumentListener(this);
            fieldPanel.add(labels[i]);
            fieldPanel.add(fields[i]);
        }
        xField = fields[0];
        yField = fields[1];
        zField = fields[2];
        xLabel = labels[0];
        yLabel = labels[1];
        zLabel = labels[2];
        panel.add(label, "alignx trailing");
        panel.add(fieldPanel, "growx,wrap");
        row.incrementAndGet();
    }

    /** A locked row keeps its distance to the row linked to it: it moves as that row's point is changed. */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** With {@code numeric} a field that does not read as a number keeps the focus. */
    public void setNumeric(boolean numeric) {
        InputVerifier v = !numeric ? null : new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                return !Double.isNaN(read((JTextField) input));
            }
        };
        for (int i = 0; i < 3; i++) {
            fields[i].setInputVerifier(v);
        }
    }

    /** Changes of this row's point are passed to {@code other}; a relative row shows its distance from this one. */
    public void linkTo(PointRow other) {
        linked = other;
        other.source = this;
        other.showOffsets();
    }

    private static double read(JTextField f) {
        try {
            return Double.parseDouble(f.getText().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Moves a locked linked row by what this row's fields moved, and brings the offset labels up to date. */
    private void follow() {
        for (int i = 0; i < 3; i++) {
            double v = read(fields[i]);
            if (Double.isNaN(v)) {
                continue;
            }
            double d = v - last[i];
            last[i] = v;
            double w = linked == null ? Double.NaN : read(linked.fields[i]);
            if (linked != null && linked.locked && d != 0 && !Double.isNaN(d) && !Double.isNaN(w)) {
                linked.fields[i].setText(AppUtil.roundToThousandths(w + d) + "");
            }
        }
        showOffsets();
        if (linked != null) {
            linked.showOffsets();
        }
    }

    private void showOffsets() {
        if (!relative || source == null || xLabel == null) {
            return;
        }
        JLabel[] labels = {xLabel, yLabel, zLabel};
        String[] names = {"X ", "Y ", "Z "};
        for (int i = 0; i < 3; i++) {
            double d = read(fields[i]) - read(source.fields[i]);
            if (!Double.isNaN(d)) {
                labels[i].setText(names[i] + (d >= 0 ? "+" : "") + AppUtil.roundToThousandths(d));
            }
        }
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
        if (xField != null) {
            follow();
            return;
        }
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
