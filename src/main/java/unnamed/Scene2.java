package unnamed;

/** The scene the main window shows: its map views, of which one leads the camera. */
public class Scene2 {
    private final AppContext context;

    public Scene2(AppContext context) {
        this.context = context;
    }

    /** The map view whose layer the scene is seen through: the first one registered. */
    public ProjectSource getCamera() {
        for (FlagUtil view : context.getViews()) {
            if (view instanceof ProjectSource source) {
                return source;
            }
        }
        return null;
    }

    /** The map view the user works in, or null when the active view is no map view. */
    public ProjectSource getActiveCamera() {
        return context.getFlags() instanceof ProjectSource source ? source : null;
    }
}
