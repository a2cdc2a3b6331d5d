package unnamed;

import geometry.Matrix3;
import geometry.Vector32;

/** An object of the scene that views and dialogs name and may move: its title, its type and whether it moves. */
public interface SceneObject {

    String getTitle();

    String getTypeName();

    boolean isMovable();

    /** The object's display and placement values; null for objects that keep none (views). */
    default LightweightSettings getSettings() {
        return null;
    }

    /** A copy of the object's values, to go back to. */
    default LightweightSettings copyValues() {
        return new LightweightSettings(getSettings());
    }

    /**
     * Places the object by the transform applied to the values in base: its position becomes the transformed base
     * position. The flags say whether the change is stored, shown, recorded and passed to the children.
     */
    default void apply(Matrix3 transform, LightweightSettings base, boolean store, boolean show, boolean record,
            boolean children) {
        Vector32 p = new Vector32(base.getPosition());
        transform.transform(p);
        getSettings().getPosition().set(p);
    }
}
