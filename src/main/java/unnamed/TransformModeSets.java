package unnamed;

/** Which interactive transforms an object's properties allow. */
public final class TransformModeSets {

    /** A point moves but does not turn. */
    public static final TransformMode[] POINT_MODES = { TransformMode.DEFAULT, TransformMode.TRANSLATE };

    /** A shape edited by its points alone takes no transform. */
    public static final TransformMode[] NONE = {};

    private TransformModeSets() {
    }
}
