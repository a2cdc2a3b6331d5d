package unnamed;

/** The columns of the shared items table, in model order: the tick and the state come first. */
public enum Columns2 {
    selectedColumn(""), etatColumn("State"), keyColumn("Key"), idColumn("Id"), partageColumn("Sharing"),
    projectNameColumn("Project"), originUserColumn("Origin user"), originDateColumn("Origin date");

    final String title;

    Columns2(String title) {
        this.title = title;
    }

    public int index() {
        return ordinal();
    }
}
