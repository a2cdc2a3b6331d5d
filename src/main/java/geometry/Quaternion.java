package geometry;

import org.jogamp.vecmath.Quat4f;

/** A rotation as a quaternion (x, y, z, w). */
public class Quaternion extends Quat4f {
    private static final long serialVersionUID = 1L;

    public Quaternion(float x, float y, float z, float w) {
        super(x, y, z, w);
    }
}
