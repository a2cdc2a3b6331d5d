package unnamed;

/**
 * Joins a selection model to the program's model: a change of an item it holds (ChangeEvent3 of the item's
 * document) goes to the model's {@code applyChange}.
 */
public class SelectionContextListener implements ModelEventListener {
    private final AbstractSelectionModel model;

    public SelectionContextListener(AbstractSelectionModel model) {
        this.model = model;
    }

    @Override
    public void onChange(ChangeEvent3 event) {
        SelectionTreeItem item = model.findItem(event.getDocument());
        if (item != null) {
            model.applyChange(item, event);
        }
    }
}
