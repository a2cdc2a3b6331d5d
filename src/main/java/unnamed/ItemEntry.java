package unnamed;

/** A named point of a body: active flag, name, position and comment. */
public class ItemEntry {
    boolean active = true;
    int id;
    String name = "";
    double x;
    double y;
    double z;
    String comment = "";
    private ItemType type = ItemType.USER_DEFINED;
    private boolean editable = true;

    public ItemEntry() {
    }

    public ItemEntry(int id, String name, double x, double y, double z, ItemType type, boolean editable) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
        this.editable = editable;
    }

    public String getName() {
        return name;
    }

    public ItemType getType() {
        return type;
    }

    public boolean isEditable() {
        return editable;
    }

    /** Takes the values the user may edit from the other item. */
    public void copyFrom(ItemEntry other) {
        active = other.active;
        name = other.name;
        x = other.x;
        y = other.y;
        z = other.z;
        comment = other.comment;
    }

    public ItemEntry copy() {
        ItemEntry c = new ItemEntry(id, name, x, y, z, type, editable);
        c.copyFrom(this);
        return c;
    }
}
