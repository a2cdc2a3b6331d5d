package unnamed;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

import geometry.Matrix4;

/**
 * The 3D scene of the program's layers (the project's documents) as the layer nudge panel moves them: the axes a
 * nudge follows, and a layer moved along an axis or turned round it, shown at once and kept on commit.
 */
public class Scene {
    private TransformMode mode = TransformMode.DEFAULT;

    /** The axes nudges follow: the project's coordinate frame in the world (the world's without a project). */
    public AxisFrame getFrame() {
        return ProjectRegistry.getAxisFrame(ProjectRegistry.current());
    }

    /** Starts a nudge of the layer: a move or a turn; the anchor is the handle the user holds (none for a nudge). */
    public void prepare(FileStats layer, TransformMode mode, Anchor anchor) {
        this.mode = mode;
    }

    /**
     * Moves the layer by {@code amount} along the axis, or turns it by {@code amount} (radians) round the axis
     * through the layer's origin, as {@link #prepare} said; the destination's view shows it.
     */
    public void transform(FileStats layer, Geometry2.Vector3 axis, double amount, Destination destination) {
        if (!(layer instanceof Collection2 item) || mode == TransformMode.DEFAULT) {
            return;
        }
        Vector3d a = new Vector3d(axis.x, axis.y, axis.z);
        a.normalize();
        Matrix2 delta = new Matrix2();
        delta.setIdentity();
        if (mode == TransformMode.ROTATE) {
            Matrix4 m = item.getTransform();
            Point3d origin = new Point3d(m.m03, m.m13, m.m23);
            delta.setRotation(new AxisAngle4d(a, amount));
            Point3d turned = new Point3d(origin);
            delta.transform(turned);
            a.sub(origin, turned);
        } else {
            a.scale(amount);
        }
        delta.setTranslation(a);
        item.applyTransform(delta, null, false, true, false, true);
        destination.getTarget().refreshView();
    }

    /** Keeps the layer where it was nudged to ({@code store}: marked changed) and has the target view draw it. */
    public static void commit(FileStats layer, Object target, boolean store) {
        if (layer instanceof Collection2 item) {
            item.setTransform(new Matrix2(item.getTransform()), null, store, true, true, true);
        }
        if (target instanceof FlagUtil view) {
            view.refreshView();
        }
    }
}
