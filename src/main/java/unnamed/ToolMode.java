package unnamed;

import java.awt.Cursor;

/** What the mouse does in a view, shown by the view's cursor. */
public enum ToolMode {
    DEFAULT(Cursor.DEFAULT_CURSOR);

    private final int cursor;

    ToolMode(int cursor) {
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return Cursor.getPredefinedCursor(cursor);
    }
}
