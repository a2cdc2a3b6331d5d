package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import geometry.Matrix3;
import geometry.Matrix4;

/**
 * Something drawn in a scene that may carry a shape (its placement matrix) and be moved. By default it has no shape
 * and does not move.
 */
public interface Drawable {

    default Matrix4 getShape() {
        return null;
    }

    default void setShape(Matrix4 shape) {
    }

    /** Moves the shape by the offset; returns whether it moved. */
    default boolean moveBy(float dx, float dy, float dz, boolean recurse) {
        return false;
    }

    default boolean moveByExact(double dx, double dy, double dz, boolean recurse) {
        return moveBy((float) dx, (float) dy, (float) dz, recurse);
    }

    default Bounds getBounds() {
        return new Bounds();
    }

    /** The context-menu entries offered for this object, shown on {@code target}; none by default. */
    default Collection<MenuEntry2> getItems(Object target) {
        return new ArrayList<>();
    }

    /** A menu source offering the given entries. */
    static Drawable of(Collection<MenuEntry2> items) {
        return new Drawable() {
            @Override
            public Collection<MenuEntry2> getItems(Object target) {
                return items;
            }
        };
    }

    static Drawable of(MenuEntry2... items) {
        return of(Arrays.asList(items));
    }

    /** The node of the page drawing that shows this item; by default the item is drawn at its own shape. */
    default Matrix4 createNode(Matrix3 wrapperFactory, ConfigMap maxBounds, boolean breakPageAtNode, boolean clip,
            boolean recurse, boolean exclude) {
        return getShape();
    }
}
