package unnamed;

import geometry.Vector3;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jogamp.vecmath.Tuple3d;

/**
 * A titled row of X, Y and Z fields showing a position, with three decimals; editable or not as its state says.
 * Subclasses that pick their value in the 3D view add buttons after the fields and take the clicks of the view while
 * they have an interaction running ({@link #dispatchClick}).
 */
public class PositionEditor extends JPanel {
    private static final long serialVersionUID = 1L;

    /** The editors on screen, which the 3D view's picks go to. */
    private static final List<PositionEditor> SHOWING = new CopyOnWriteArrayList<>();

    private final JTextField[] fields = new JTextField[3];
    protected final CoordinateFormat coordinateFormat;
    protected final JPanel statusPanel;
    protected int rowCount = 1;
    protected ToolbarLayoutBuilder layoutBuilder;
    /** The panel that subclasses add their buttons to; null: the editor itself, after the fields. */
    protected JPanel buttonPanel;
    protected ComponentState buttonState;
    /** The direction shown, when the editor edits one ({@link ValueKind#DIR3}). */
    protected Vector3 currentDirection = new Vector3();
    /** The direction before a pick started, given back when the pick is cancelled. */
    private Vector3 savedDirection;

    public PositionEditor(Messages title, boolean editable, CoordinateFormat coordinateFormat, ComponentState state,
            JPanel statusPanel) {
        this.coordinateFormat = coordinateFormat;
        this.statusPanel = statusPanel;
        this.buttonState = state;
        rebuildLayout();
        String text = title.toString();
        if (!text.isEmpty()) {
            add(new JLabel(text), "span, wrap");
        }
        String[] axes = {"X", "Y", "Z"};
        for (int i = 0; i < 3; i++) {
            fields[i] = new JTextField(10);
            fields[i].setEditable(editable);
            add(new JLabel(axes[i]));
            add(fields[i]);
        }
        refreshButtonStates();
        resetButtons();
    }

    protected void rebuildLayout() {
        layoutBuilder = new ToolbarLayoutBuilder("[][grow,fill][][grow,fill][][grow,fill]", "[]", "insets 0");
        setLayout(layoutBuilder.build());
    }

    /** Adds the editor's buttons; the plain editor has none. */
    protected void resetButtons() {
    }

    public void refreshButtonStates() {
        for (JTextField field : fields) {
            field.setEnabled(buttonState == ComponentState.ENABLED);
        }
    }

    /** Shows the position's coordinates. */
    public void setPosition(Positionable position) {
        show(position.getX(), position.getY(), position.getZ());
    }

    private void show(double... v) {
        for (int i = 0; i < 3; i++) {
            fields[i].setText(String.format(Locale.ROOT, "%.3f", v[i]));
        }
    }

    /** Takes a value of the kind (a direction for DIR3) and shows it; tells the listeners of "value" when asked. */
    protected void applyValue(ValueKind kind, Tuple3d value, boolean notify) {
        Vector3 old = new Vector3(currentDirection);
        if (kind == ValueKind.DIR3) {
            currentDirection = new Vector3(value);
        }
        show(value.x, value.y, value.z);
        if (notify) {
            firePropertyChange("value", old, new Vector3(value));
        }
    }

    /** Whether a pick of this editor runs in the 3D view. */
    public boolean hasInteraction() {
        return false;
    }

    /** A pick starts: the value is kept for a cancel. */
    protected void start() {
        savedDirection = new Vector3(currentDirection);
    }

    /** The pick ends; with reset the value from before it comes back. */
    protected synchronized void stop(boolean reset) {
        if (reset && savedDirection != null) {
            applyValue(ValueKind.DIR3, savedDirection, true);
        }
        savedDirection = null;
    }

    protected void resetState(boolean reset) {
        stop(reset);
    }

    /** The pick has its inputs: the registry hands its result to the pick's callback, or else the pick stops. */
    protected void completeInteraction() {
        if (!ProjectRegistry.getInstance().completeInteraction()) {
            stop(false);
        }
    }

    /** A click in the 3D view while this editor picks; true when taken. */
    protected boolean handleClick(PickEvent event) {
        return false;
    }

    protected boolean handleMove(PickEvent event) {
        return false;
    }

    /** Gives a click of the 3D view to the editors on screen that pick. */
    public static void dispatchClick(PickEvent event) {
        for (PositionEditor editor : SHOWING) {
            if (editor.hasInteraction()) {
                editor.handleClick(event);
            }
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        SHOWING.add(this);
    }

    @Override
    public void removeNotify() {
        SHOWING.remove(this);
        super.removeNotify();
    }
}
