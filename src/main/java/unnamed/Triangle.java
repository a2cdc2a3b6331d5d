package unnamed;

import Config3.ShapeFactory;
import geometry.Vector3;
import geometry.Vector32;

/** A triangle of scene geometry in world coordinates, e.g. the face of the floor that a ray hit. */
public class Triangle {
    private final Vector32 a;
    private final Vector32 b;
    private final Vector32 c;

    public Triangle(Vector32 a, Vector32 b, Vector32 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /** The mean of the three corners. */
    public Vector32 getCentroid() {
        return new Vector32((a.x + b.x + c.x) / 3., (a.y + b.y + c.y) / 3., (a.z + b.z + c.z) / 3.);
    }

    /** The unit normal (b - a) x (c - a). */
    public ShapeFactory getNormal() {
        Vector3 n = new Vector3();
        n.cross(VectorMath.between(a, b), VectorMath.between(a, c));
        n.normalize();
        return new ShapeFactory(n);
    }
}
