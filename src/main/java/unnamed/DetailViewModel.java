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

    public Document2 getRoot() {
        return root;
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
