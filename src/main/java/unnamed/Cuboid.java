package unnamed;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Matrix4d;

/**
 * A box: an axis frame (centre and axes) with half sizes along its axes. Its placement maps the cube from -1 to 1
 * onto the box, so a scene group that holds a unit cube shows it.
 */
public class Cuboid extends Document3 {
    private final AxisFrame frame;
    private final double halfX;
    private final double halfY;
    private final double halfZ;

    private Cuboid(AxisFrame frame, double halfX, double halfY, double halfZ) {
        this.frame = frame;
        this.halfX = halfX;
        this.halfY = halfY;
        this.halfZ = halfZ;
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
