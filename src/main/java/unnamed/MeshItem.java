package unnamed;

import Config3.ShapeFactory;
import geometry.Vector32;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The body of an imported CAD part: mesh points (scene coordinates), one normal each, and its texture image. */
public class MeshItem extends Document3 {
    /** The type of mesh pages in a native page stream. */
    public static final int TYPE_ID = 3600;
    private final List<Vector32> points = new ArrayList<>();
    private final List<ShapeFactory> normals = new ArrayList<>();
    private Path texture;

    public MeshItem(String name, List<Vector32> points, List<ShapeFactory> normals, Path texture) {
        this.name = name;
        this.points.addAll(points);
        this.normals.addAll(normals);
        this.texture = texture;
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    /** A mesh as {@link #writeTo} writes it. */
    public static MeshItem read(java.io.DataInput in) throws IOException {
        String name = in.readUTF();
        String label = in.readUTF();
        java.awt.Color color = new java.awt.Color(in.readInt(), true);
        MeshItem mesh = readMesh(in, name);
        mesh.setLabel(label, false);
        mesh.setColor(color);
        return mesh;
    }

    /** The points, normals and texture of a mesh, as {@link #writeTo} writes them after its name, label and colour. */
    static MeshItem readMesh(java.io.DataInput in, String name) throws IOException {
        List<Vector32> points = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            points.add(new Vector32(in.readDouble(), in.readDouble(), in.readDouble()));
        }
        List<ShapeFactory> normals = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            normals.add(new ShapeFactory(in.readFloat(), in.readFloat(), in.readFloat()));
        }
        String texture = in.readUTF();
        return new MeshItem(name, points, normals, texture.isEmpty() ? null : Path.of(texture));
    }

    /** The box around the mesh points. */
    @Override
    public Bounds getBounds() {
        Bounds box = new Bounds();
        for (Vector32 p : points) {
            box.include(p.x, p.y, p.z);
        }
        return box;
    }

    /** The triangles of the mesh: three points each. */
    @Override
    public int getPolygonCount() {
        return points.size() / 3;
    }

    /** The base data, then the point count and points (x, y, z doubles), the normals (floats) and the texture path. */
    @Override
    public void writeTo(ReportWriter writer) {
        super.writeTo(writer);
        DataOutputStream out = writer.getOutput();
        try {
            out.writeInt(points.size());
            for (Vector32 p : points) {
                out.writeDouble(p.x);
                out.writeDouble(p.y);
                out.writeDouble(p.z);
            }
            out.writeInt(normals.size());
            for (ShapeFactory n : normals) {
                out.writeFloat(n.x);
                out.writeFloat(n.y);
                out.writeFloat(n.z);
            }
            out.writeUTF(texture != null ? texture.toString() : "");
        } catch (IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
    }
}
