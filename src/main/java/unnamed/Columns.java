package unnamed;

/** The columns of the named point table, in model order. */
public enum Columns {
    activeColumn("Active", Boolean.class), idColumn("Id", Integer.class), nameColumn("Name", String.class),
    XColumn("X", Double.class), YColumn("Y", Double.class), ZColumn("Z", Double.class),
    commentColumn("Comment", String.class), editModeColumn("Editable", Boolean.class);

    final String title;
    final Class<?> type;

    Columns(String title, Class<?> type) {
        this.title = title;
        this.type = type;
    }

    public int index() {
        return ordinal();
    }
}
