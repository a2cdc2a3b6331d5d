package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.TriangleArray;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3f;

import geometry.Matrix3;

/** A triangle mesh being put together: its vertices and the vertex indices of its triangles, three a triangle. */
public class MeshBuilder {

    private final List<Point3d> vertices = new ArrayList<>();
    private final List<int[]> triangles = new ArrayList<>();

    /** Adds a vertex and returns its index. */
    public int addVertex(Tuple3f p) {
        vertices.add(new Point3d(p.x, p.y, p.z));
        return vertices.size() - 1;
    }

    public void addTriangle(int a, int b, int c) {
        triangles.add(new int[] {a, b, c});
    }

    public int getVertexCount() {
        return vertices.size();
    }

    public int getTriangleCount() {
        return triangles.size();
    }

    /** Moves every vertex by the transform. */
    public void transform(Matrix3 transform) {
        for (Point3d p : vertices) {
            transform.transform(p);
        }
    }

    /** The mesh as scene geometry. */
    public TriangleArray toGeometry() {
        TriangleArray array = new TriangleArray(Math.max(3, 3 * triangles.size()), TriangleArray.COORDINATES);
        int i = 0;
        for (int[] t : triangles) {
            for (int v : t) {
                array.setCoordinate(i++, vertices.get(v));
            }
        }
        return array;
    }
}
