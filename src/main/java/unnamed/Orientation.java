package unnamed;

import geometry.Matrix4;
import geometry.Vector3;
import geometry.Vector32;

import org.jogamp.vecmath.Tuple3d;

/** A placement in the scene: a position and the directions of the local x and y axes (z completes them). */
public class Orientation {
    private final Vector32 position = new Vector32();
    private final Vector3 xAxis = new Vector3(1., 0., 0.);
    private final Vector3 yAxis = new Vector3(0., 1., 0.);
    private final Vector3 zAxis = new Vector3(0., 0., 1.);

    public void setPosition(Tuple3d p) {
        position.set(p);
    }

    /**
     * Turns the local x axis along {@code along} and the local y axis as near {@code up} as it can be while at right
     * angles to x; z = x cross y. The flags turn the x or the y axis round.
     */
    public void lookAlong(Vector3 along, Vector3 up, boolean flipAlong, boolean flipUp) {
        xAxis.set(along);
        xAxis.normalize();
        if (flipAlong) {
            xAxis.negate();
        }
        Vector3 y = new Vector3(up);
        Vector3 onX = new Vector3(xAxis);
        onX.scale(xAxis.dot(up));
        y.sub(onX);
        y.normalize();
        if (flipUp) {
            y.negate();
        }
        yAxis.set(y);
        zAxis.cross(xAxis, yAxis);
    }

    /** Local to world: the axes as columns, the position as translation. */
    public Matrix4 toMatrix() {
        Matrix4 m = new Matrix4();
        m.setIdentity();
        m.m00 = (float) xAxis.x;
        m.m10 = (float) xAxis.y;
        m.m20 = (float) xAxis.z;
        m.m01 = (float) yAxis.x;
        m.m11 = (float) yAxis.y;
        m.m21 = (float) yAxis.z;
        m.m02 = (float) zAxis.x;
        m.m12 = (float) zAxis.y;
        m.m22 = (float) zAxis.z;
        m.m03 = (float) position.x;
        m.m13 = (float) position.y;
        m.m23 = (float) position.z;
        return m;
    }
}
