package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * A field: of a settings row (label, tooltip, state, kind of text component, columns, editable), of a document (a
 * named layer with its extent), or a choice of the unit selector (none, a position, an extent) with its key.
 */
public class Field2 {
    /** The action of a control that does nothing when used. */
    public static final Action NONE = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
        }
    };

    private static String[] names;

    protected final Messages label;
    protected final Messages tooltip;
    protected final ComponentState state;
    protected final Class<? extends JTextComponent> type;
    protected final int columns;
    protected final boolean editable;
    private final long key;
    private final Geometry2.Position2 position;
    private final Geometry2.Extent extent;

    public Field2(Messages label, Messages tooltip, ComponentState state, Class<? extends JTextComponent> type,
            int columns, boolean editable) {
        this(label, tooltip, state, type, columns, editable, 0, null, null);
    }

    public Field2(Messages label, Messages tooltip, ComponentState state, Class<? extends JTextComponent> type) {
        this(label, tooltip, state, type, 0, true);
    }

    private Field2(Messages label, Messages tooltip, ComponentState state, Class<? extends JTextComponent> type,
            int columns, boolean editable, long key, Geometry2.Position2 position, Geometry2.Extent extent) {
        this.label = label;
        this.tooltip = tooltip;
        this.state = state;
        this.type = type;
        this.columns = columns;
        this.editable = editable;
        this.key = key;
        this.position = position;
        this.extent = extent;
    }

    private Field2(long key, String label, Geometry2.Position2 position, Geometry2.Extent extent) {
        this(new Messages(label), Messages.EMPTY, null, null, 0, false, key, position, extent);
    }

    public static Field2 none() {
        return new Field2(0, "None", null, null);
    }

    public static Field2 ofPosition(Geometry2.Position2 position) {
        return new Field2(1, "Position", position, null);
    }

    public static Field2 ofExtent(Geometry2.Extent extent) {
        return new Field2(2, "Extent", null, extent);
    }

    public long getKey() {
        return key;
    }

    public String getLabel() {
        return label.toString();
    }

    public String getName() {
        return getLabel();
    }

    public Geometry2.Extent getExtent() {
        return extent;
    }

    public static String[] getNames() {
        return names;
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
