package unnamed;

/** Scene options that GlobalFlags saves and loads with the settings. */
public class SceneOptions {
    /** Level of detail the scene's models are shown with (0: full detail). */
    public static int lodLevel = 0;
    /** Whether the bounding boxes of the scene's objects are drawn. */
    public static boolean showBounds = false;
}
