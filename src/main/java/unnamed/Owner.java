package unnamed;

/** The section of the main window that holds a scene, and the observable model attached to it. */
public class Owner {
    private final Scene2 scene;
    private OwnedObservable observable;

    public Owner(Scene2 scene) {
        this.scene = scene;
    }

    public Scene2 getScene() {
        return scene;
    }

    public void setObservable(OwnedObservable observable) {
        this.observable = observable;
    }
}
