package unnamed;

/**
 * The model of a document tree view: its root node and context, the program's selection that the nodes' menus add
 * to, and the nodes shown again when their work ends.
 */
public class DetailViewModel {
    private final Context context;
    private final Document2 root;

    public DetailViewModel(Context context, Document2 root) {
        this.context = context;
        this.root = root;
    }

    public Context getContext() {
        return context;
    }

    /** The root document's row, with the rows of the documents below it: node menus of this model. */
    public Exportable getRoot() {
        return new ContextMenuFactory(this, root);
    }

    /** Adds a row (node menu) for each document below the item; the items between that are no documents add none. */
    void addRows(ColoredItem parent, Bundle bundle) {
        parent.forEachChild(child -> {
            if (child instanceof Document2 document) {
                bundle.add(new ContextMenuFactory(this, document).export(false));
            } else {
                addRows(child, bundle);
            }
        });
    }

    /** The program's selection (registered with the context when there is none yet). */
    public SelectedSet getSelection() {
        SelectedSet selection = context.getSelection();
        if (selection == null) {
            selection = new SelectedSet();
            context.register(selection);
        }
        return selection;
    }

    /** Shows the node again, with what is below it. */
    public void refresh(Document2 node) {
        node.refreshTree();
    }
}
