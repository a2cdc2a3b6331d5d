package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A group of rows of a property sheet: a title (none: the rows stand in place), the layout mode and MigLayout of
 * its rows, and a busy flag that greys the rows out while it is set.
 */
public class Group3 extends Node3 {
    private final int mode;
    private final ToolbarLayoutBuilder layout;
    private AtomicBoolean busy = new AtomicBoolean();
    /** Whether the rows show (null: the group cannot be folded). */
    private AtomicBoolean expanded;

    public Group3(Messages title, int mode, ToolbarLayoutBuilder layout, Node3... children) {
        super(title, children);
        this.mode = mode;
        this.layout = layout;
    }

    public Group3(Messages title, int mode, Node3... children) {
        this(title, mode, null, children);
    }

    public Group3(Messages title, Node3... children) {
        this(title, 0, null, children);
    }

    public Group3(Messages title, List<Node3> children) {
        this(title, children.toArray(new Node3[0]));
    }

    public Group3 withBusy(AtomicBoolean flag) {
        busy = flag;
        return this;
    }

    /** Makes the group foldable; the flag keeps whether it is open, also for the next sheet made. */
    public Group3 bindExpanded(AtomicBoolean flag) {
        expanded = flag;
        return this;
    }

    public AtomicBoolean getExpanded() {
        return expanded;
    }

    public int getMode() {
        return mode;
    }

    public ToolbarLayoutBuilder getLayout() {
        return layout;
    }

    public boolean isBusy() {
        return busy.get();
    }
}
