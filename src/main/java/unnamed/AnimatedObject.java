package unnamed;

/** An imported model as one group item: the item tree read back from a converted CAD model. */
public class AnimatedObject extends ColoredItem {
    private LoadedModel loadedModel;

    /** The model data the group was built from. */
    public LoadedModel getLoadedModel() {
        return loadedModel;
    }

    public void setLoadedModel(LoadedModel loadedModel) {
        this.loadedModel = loadedModel;
    }
}
