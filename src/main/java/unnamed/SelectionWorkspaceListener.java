package unnamed;

import java.util.Observable;
import java.util.Observer;

/** Joins a selection model to the workspace: a project that comes in gets the view state of a layer (zoom 1). */
@SuppressWarnings("deprecation")
public class SelectionWorkspaceListener implements Observer {
    private final AbstractSelectionModel model;

    public SelectionWorkspaceListener(AbstractSelectionModel model) {
        this.model = model;
    }

    @Override
    public void update(Observable source, Object project) {
        if (project instanceof Config2 layer && model.getViewState(layer) == null) {
            model.updateLayerView(layer, 1f, 0f, false);
        }
    }
}
