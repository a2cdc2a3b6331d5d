package unnamed;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Matrix4d;

/**
 * A box: an axis frame (centre and axes) with half sizes along its axes. Its placement maps the cube from -1 to 1
 * onto the box, so a scene group that holds a unit cube shows it.
 */
public class Cuboid extends Document3 {
    private AxisFrame frame;
    private double halfX;
    private double halfY;
    private double halfZ;

    private Cuboid(AxisFrame frame, double halfX, double halfY, double halfZ) {
        this.frame = frame;
        this.halfX = halfX;
        this.halfY = halfY;
        this.halfZ = halfZ;
        place();
    }

    /** Sets the placement that maps the cube from -1 to 1 onto the box. */
    private void place() {
        Matrix4d m = new Matrix4d();
        m.setColumn(0, frame.getAxisX().x * halfX, frame.getAxisX().y * halfX, frame.getAxisX().z * halfX, 0);
        m.setColumn(1, frame.getAxisY().x * halfY, frame.getAxisY().y * halfY, frame.getAxisY().z * halfY, 0);
        m.setColumn(2, frame.getAxisZ().x * halfZ, frame.getAxisZ().y * halfZ, frame.getAxisZ().z * halfZ, 0);
        m.setColumn(3, frame.getCenter().x, frame.getCenter().y, frame.getCenter().z, 1);
        placement = new Transform3D(m);
    }

    /** The box around the frame's centre with the given half sizes, drawn with the appearance settings given. */
    public static Cuboid createCuboid(AxisFrame frame, Config2 appearance, double halfX, double halfY, double halfZ) {
        Cuboid cuboid = new Cuboid(frame, halfX, halfY, halfZ);
        cuboid.session = appearance;
        return cuboid;
    }

    /**
     * A named box of the project {@code cs} drawn with a material, hidden or locked as given, filed under the
     * category, subcategory and level.
     */
    public static Cuboid create(AxisFrame frame, Config2 cs, double halfX, double halfY, double halfZ, String name,
            String material, boolean hidden, boolean locked, String category, String subCategory, int level) {
        Cuboid cuboid = createCuboid(frame, cs, halfX, halfY, halfZ);
        cuboid.setName(name);
        cuboid.setMaterial(material, false);
        cuboid.hidden = hidden;
        cuboid.locked = locked;
        cuboid.assign(null, null, category, subCategory, level, false);
        return cuboid;
    }

    /** Sets the box to the one from (minX, minY, minZ) to (maxX, maxY, maxZ) in the frame's axes. */
    public void setBox(AxisFrame frame, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        AxisFrame f = new AxisFrame(frame);
        double cx = (minX + maxX) / 2, cy = (minY + maxY) / 2, cz = (minZ + maxZ) / 2;
        f.setOrigin(new org.jogamp.vecmath.Point3d(frame.worldX(cx, cy, cz), frame.worldY(cx, cy, cz),
                frame.worldZ(cx, cy, cz)));
        this.frame = f;
        this.halfX = (maxX - minX) / 2;
        this.halfY = (maxY - minY) / 2;
        this.halfZ = (maxZ - minZ) / 2;
        place();
    }

    /** Files the box in a layer (when given) under the category, subcategory and level. */
    public void assign(Layer layer, ColoredItem group, String category, String subCategory, int level,
            boolean notify) {
        if (layer != null && parent != layer) {
            layer.add(this);
        }
        if (group != null && parent != group) {
            group.add(this);
        }
        setAttribute("category", category, false);
        setAttribute("subcategory", subCategory, false);
        setAttribute("level", String.valueOf(level), notify);
    }

    public void setOwner(String owner) {
        setAttribute("owner", owner, false);
    }

    /** The placement as a single-precision matrix. */
    public geometry.Matrix4 getWorldTransform() {
        Matrix4d m = new Matrix4d();
        placement.get(m);
        return new geometry.Matrix4(m);
    }

    /** The cube from -1 to 1 that the placement maps onto the box. */
    public Object buildShapeGeometry() {
        MeshBuilder mesh = new MeshBuilder();
        for (int i = 0; i < 8; i++) {
            mesh.addVertex(new org.jogamp.vecmath.Point3f((i & 1) == 0 ? -1 : 1, (i & 2) == 0 ? -1 : 1,
                    (i & 4) == 0 ? -1 : 1));
        }
        int[][] faces = {{0, 2, 3, 1}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 4, 6, 2}, {1, 3, 7, 5}};
        for (int[] q : faces) {
            mesh.addTriangle(q[0], q[1], q[2]);
            mesh.addTriangle(q[0], q[2], q[3]);
        }
        return mesh;
    }

    /** The box's corners' extent in world coordinates. */
    @Override
    public Bounds getBounds() {
        Bounds b = new Bounds();
        for (int i = 0; i < 8; i++) {
            double lx = (i & 1) == 0 ? -halfX : halfX, ly = (i & 2) == 0 ? -halfY : halfY, lz = (i & 4) == 0 ? -halfZ : halfZ;
            b.include(frame.worldX(lx, ly, lz), frame.worldY(lx, ly, lz), frame.worldZ(lx, ly, lz));
        }
        return b;
    }
}
