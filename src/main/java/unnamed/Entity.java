package unnamed;

/** An entity of a project (a tag, label or file list): its id and name, its items and the entity that contains it. */
public class Entity {
    private final int id;
    private final String name;
    private final Entity container;
    private final ColoredItem root;
    private ColoredItem item;
    private ColoredItem defaultItem;
    private TreeController treeController;
    private final java.util.Map<ChangeSource, ColoredItem> lists = new java.util.EnumMap<>(ChangeSource.class);

    /** @param container the containing entity, or {@code null} at the top */
    public Entity(int id, String name, Entity container, ColoredItem root) {
        this.id = id;
        this.name = name;
        this.container = container;
        this.root = root;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The entity this one belongs to; an entity at the top contains itself. */
    public Entity getContainer() {
        return container != null ? container : this;
    }

    public ColoredItem getRoot() {
        return root;
    }

    public ColoredItem getDefaultItem() {
        return defaultItem;
    }

    /** The entity's own item; with {@code orDefault}, the default item when it has none. */
    public ColoredItem getItem(boolean orDefault) {
        return item != null || !orDefault ? item : defaultItem;
    }

    /** Sets the entity's item, and with {@code asDefault} its default item too. */
    public void setItem(ColoredItem item, boolean asDefault) {
        this.item = item;
        if (asDefault) {
            defaultItem = item;
        }
    }

    /**
     * The entity's list of items of that source, made (under the root, if there is one) when first asked for; named
     * by the source's constant, which the XML reports take as an element name.
     */
    public synchronized ColoredItem getItem(ChangeSource source) {
        return lists.computeIfAbsent(source, s -> {
            ColoredItem list = new ColoredItem();
            list.setName(s.name(), false);
            list.entity = this;
            if (root != null) {
                root.add(list);
            }
            return list;
        });
    }

    /** The entity's list of items of that source if it has one, else null (made by nothing). */
    public synchronized ColoredItem find(ChangeSource source) {
        return lists.get(source);
    }

    /** The list item that new items of the source go under (see {@link #getItem(ChangeSource)}). */
    public ColoredItem getSource(ChangeSource source) {
        return getItem(source);
    }

    public static boolean isLocked(ColoredItem item) {
        return item != null && item.isLocked();
    }

    /** Whether the item carries content that an entry can take over. */
    public static boolean isSupported(ColoredItem item) {
        return item != null && item.getContent() != null;
    }

    /** The project explorer's tree of the entity's items. */
    public synchronized TreeController getTreeController() {
        if (treeController == null) {
            treeController = new TreeController(root);
        }
        return treeController;
    }
}
