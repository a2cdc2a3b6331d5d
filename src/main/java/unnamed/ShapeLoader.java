package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.loaders.IncorrectFormatException;
import org.jogamp.java3d.loaders.ParsingErrorException;
import org.jogamp.java3d.loaders.Scene;
import org.jogamp.java3d.loaders.objectfile.ObjectFile;

/** Loads the program's small marker shapes (Wavefront OBJ resources) and makes scene shapes of them. */
public final class ShapeLoader {

    private ShapeLoader() {
    }

    /** The geometry of the first shape in the OBJ resource (a class-path name), with normals. */
    public static Geometry load(String resource) {
        URL url = ShapeLoader.class.getResource(resource);
        if (url == null) {
            throw new IllegalArgumentException(resource);
        }
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            Scene scene = new ObjectFile(ObjectFile.RESIZE).load(reader);
            Iterator<Node> nodes = scene.getSceneGroup().getAllChildren();
            while (nodes.hasNext()) {
                Node node = nodes.next();
                if (node instanceof Shape3D shape) {
                    return shape.getGeometry();
                }
            }
            throw new IncorrectFormatException(resource);
        } catch (IOException | ParsingErrorException e) {
            throw new IllegalArgumentException(resource, e);
        }
    }

    public static Shape3D createShape(Geometry geometry, Appearance appearance) {
        return new Shape3D(geometry, appearance);
    }

    /**
     * The flat mesh filling a closed outline: a fan of triangles from the outline's centroid, leaving out the
     * outline points whose indices are in {@code skip}.
     */
    public static MeshBuilder fromOutline(List<Bounds> outline, Set<Integer> skip) {
        MeshBuilder mesh = new MeshBuilder();
        Bounds centre = new Bounds();
        int n = 0;
        for (int i = 0; i < outline.size(); i++) {
            if (skip == null || !skip.contains(i)) {
                centre.add(outline.get(i));
                n++;
            }
        }
        if (n < 3) {
            return mesh;
        }
        centre.scale(1f / n);
        int c = mesh.addVertex(centre);
        int first = -1;
        int last = -1;
        for (int i = 0; i < outline.size(); i++) {
            if (skip != null && skip.contains(i)) {
                continue;
            }
            int v = mesh.addVertex(outline.get(i));
            if (last >= 0) {
                mesh.addTriangle(c, last, v);
            } else {
                first = v;
            }
            last = v;
        }
        mesh.addTriangle(c, last, first);
        return mesh;
    }

    /**
     * The tube joining circles of the given radii lying in the given frames (in order), each circle made of
     * {@code segments} points; {@code capped} closes the first and last circle with a flat end.
     */
    public static MeshBuilder joinCircles(List<AxisFrame> frames, List<Double> radii, int segments, boolean capped) {
        MeshBuilder mesh = new MeshBuilder();
        int[][] rings = new int[frames.size()][segments];
        for (int r = 0; r < frames.size(); r++) {
            Bounds[] points = ShapeBuilder.circlePoints(frames.get(r), radii.get(r), segments);
            for (int i = 0; i < segments; i++) {
                rings[r][i] = mesh.addVertex(points[i]);
            }
        }
        for (int r = 0; r + 1 < frames.size(); r++) {
            for (int i = 0; i < segments; i++) {
                int j = (i + 1) % segments;
                mesh.addTriangle(rings[r][i], rings[r][j], rings[r + 1][j]);
                mesh.addTriangle(rings[r][i], rings[r + 1][j], rings[r + 1][i]);
            }
        }
        if (capped && frames.size() > 0) {
            for (int r : new int[] {0, frames.size() - 1}) {
                int c = mesh.addVertex(frames.get(r).origin());
                for (int i = 0; i < segments; i++) {
                    int a = rings[r][i];
                    int b = rings[r][(i + 1) % segments];
                    mesh.addTriangle(c, r == 0 ? b : a, r == 0 ? a : b);
                }
            }
        }
        return mesh;
    }

    /** The geometry of the OBJ resource, or null when there is no such resource. */
    public static Geometry find(String resource) {
        return ShapeLoader.class.getResource(resource) == null ? null : load(resource);
    }

    /** The list with the shape added, when there is one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List append(List list, Object shape) {
        if (shape != null) {
            list.add(shape);
        }
        return list;
    }

    /** Gives the shape a geometry: a Java3D geometry as it is, a mesh as its triangles. */
    public static void applyGeometry(Shape3D shape, Object geometry) {
        shape.setGeometry(geometry instanceof MeshBuilder mesh ? mesh.toGeometry() : (Geometry) geometry);
    }
}
