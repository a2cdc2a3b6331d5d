package unnamed;

import geometry.Matrix4;

/**
 * A movable object of the schedule's scene (a model, a group of parts): its names, its stored transform settings
 * and its matrices, and the calls that move and turn it. The four flags of the transform calls say whether the
 * change is stored, shown, recorded in the history and passed to the object's children.
 */
public interface Collection2 extends Drawable {
    long getId();

    String getName();

    String getTitle();

    String getDisplayName();

    /** The object's transform settings (the state its transform calls start from). */
    ConfigMap getConfig();

    /** The transform settings as stored in the project. */
    ConfigMap getStorage();

    /** The object's own transform. */
    Matrix4 getTransform();

    /** The transform relative to the parent. */
    Matrix4 getMatrix();

    /** The transform as currently shown (while moving). */
    Matrix4 getCurrentMatrix();

    /** The transform into world coordinates. */
    Matrix4 getWorldMatrix();

    void setPosition(Position2 position);

    void setTranslation(Position2 translation);

    /** Applies the transform on top of the one given by {@code base}. */
    void applyTransform(Matrix2 transform, ConfigMap base, boolean store, boolean show, boolean record,
            boolean children);

    /** Replaces the transform with the one given, from {@code base}. */
    void setTransform(Matrix2 transform, ConfigMap base, boolean store, boolean show, boolean record,
            boolean children);

    /** The object's context-menu entry: back to where its stored settings place it. */
    @Override
    default java.util.Collection<MenuEntry2> getItems(Object target) {
        Matrix2 none = new Matrix2();
        none.setIdentity();
        return java.util.List.of(new MenuItem("Reset position", false, (javax.swing.Icon) null,
                () -> setTransform(none, getStorage(), true, true, true, true)));
    }

    /** The stored setting a shot's reference key names, or null. */
    default Object resolveReference(String key) {
        return getStorage() == null ? null : getStorage().get(key);
    }

    /** Replaces the orientation only, keeping the position. */
    void setOrientation(Matrix2 orientation, ConfigMap base, boolean store, boolean show, boolean record,
            boolean children);
}
