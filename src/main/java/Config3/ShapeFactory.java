package Config3;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3f;

/** A 3D direction in single precision (a vecmath Vector3f): frame axes and normals of shapes. */
public class ShapeFactory extends Vector3f {

    public ShapeFactory() {
    }

    public ShapeFactory(float x, float y, float z) {
        super(x, y, z);
    }

    public ShapeFactory(Tuple3f t) {
        super(t);
    }

    public ShapeFactory(Tuple3d t) {
        super(t);
    }
}
