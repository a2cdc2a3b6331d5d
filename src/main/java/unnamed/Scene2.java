package unnamed;

/** The scene the main window shows: its map views, of which one leads the camera. */
public class Scene2 {
    private final AppContext context;

    public Scene2(AppContext context) {
        this.context = context;
    }

    private ProjectSource camera;

    /** The map view whose layer the scene is seen through: the first one registered, else the docked 3D view's. */
    public ProjectSource getCamera() {
        for (FlagUtil view : context.getViews()) {
            if (view instanceof ProjectSource source) {
                return source;
            }
        }
        return camera;
    }

    /** The camera of the 3D view docked in the main window: the layer it shows, the open project's site. */
    public void setCamera(ProjectSource camera) {
        this.camera = camera;
    }

    /** The map view the user works in, or null when the active view is no map view. */
    public ProjectSource getActiveCamera() {
        return context.getFlags() instanceof ProjectSource source ? source : null;
    }
}
