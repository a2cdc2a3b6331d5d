package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Locale;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Group;
import org.jogamp.java3d.LineArray;
import org.jogamp.java3d.LineStripArray;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TriangleArray;
import org.jogamp.vecmath.Point3d;

import geometry.Matrix3;

/**
 * Writes the shapes of a scene branch as Wavefront OBJ text: every vertex placed by the given transform, then the
 * triangles as faces and the line segments as lines. Vertex numbers run on across all branches written.
 */
public class SceneWriter {

    private final Writer out;
    private int written;

    public SceneWriter(Writer out) {
        this.out = out;
    }

    /** Writes every shape under {@code group}, its vertices transformed by {@code transform}. */
    public void write(BranchGroup group, Matrix3 transform) throws IOException {
        writeNode(group, transform);
        out.flush();
    }

    private void writeNode(Node node, Matrix3 transform) throws IOException {
        if (node instanceof Shape3D) {
            Shape3D shape = (Shape3D) node;
            for (int i = 0; i < shape.numGeometries(); i++) {
                writeGeometry(shape.getGeometry(i), transform);
            }
        } else if (node instanceof Group) {
            Iterator<Node> children = ((Group) node).getAllChildren();
            while (children.hasNext()) {
                writeNode(children.next(), transform);
            }
        }
    }

    private void writeGeometry(Geometry geometry, Matrix3 transform) throws IOException {
        if (!(geometry instanceof GeometryArray))
            return;
        GeometryArray array = (GeometryArray) geometry;
        int count = array.getVertexCount();
        int first = written + 1;
        Point3d p = new Point3d();
        for (int i = 0; i < count; i++) {
            array.getCoordinate(i, p);
            if (transform != null)
                transform.transform(p);
            out.write(String.format(Locale.ROOT, "v %.6f %.6f %.6f%n", p.x, p.y, p.z));
        }
        written += count;
        if (array instanceof TriangleArray) {
            for (int i = 0; i + 2 < count; i += 3)
                out.write("f " + (first + i) + " " + (first + i + 1) + " " + (first + i + 2) + "\n");
        } else if (array instanceof LineArray) {
            for (int i = 0; i + 1 < count; i += 2)
                out.write("l " + (first + i) + " " + (first + i + 1) + "\n");
        } else if (array instanceof LineStripArray && count > 1) {
            LineStripArray strips = (LineStripArray) array;
            int[] counts = new int[strips.getNumStrips()];
            strips.getStripVertexCounts(counts);
            int start = 0;
            for (int s = 0; s < counts.length; s++) {
                if (counts[s] > 1) {
                    StringBuilder line = new StringBuilder("l");
                    for (int i = start; i < start + counts[s]; i++)
                        line.append(' ').append(first + i);
                    out.write(line.append('\n').toString());
                }
                start += counts[s];
            }
        }
    }
}
