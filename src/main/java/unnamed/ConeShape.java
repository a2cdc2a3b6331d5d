package unnamed;

import geometry.Vector3;
import geometry.Vector32;

/** A cone in the scene: its axis from the apex to the centre of its base, and the radius of its base. */
public class ConeShape extends Document2 {

    private Vector32[] axis = { new Vector32(), new Vector32(0, 0, 1) };
    private double radius;

    public ConeShape(Context ctx, Config2 config) {
        super(ctx, config);
    }

    /** The apex and the base centre. */
    public Vector32[] getAxis(boolean scaled) {
        return new Vector32[] { new Vector32(axis[0]), new Vector32(axis[1]) };
    }

    /** The radius of the base. */
    public double getScaledRadius(boolean scaled) {
        return radius;
    }

    /** Places the cone on the axis (apex, base centre) with the base radius. */
    public void setAxisRadius(Vector32[] axis, double radius) {
        this.axis = new Vector32[] { new Vector32(axis[0]), new Vector32(axis[1]) };
        this.radius = radius;
    }

    /** Whether the point lies in the solid cone. */
    @Override
    public boolean containsPoint(double x, double y, double z) {
        Vector3 u = new Vector3(axis[1]);
        u.sub(axis[0]);
        double length2 = u.lengthSquared();
        if (length2 == 0)
            return false;
        double t = ((x - axis[0].x) * u.x + (y - axis[0].y) * u.y + (z - axis[0].z) * u.z) / length2;
        if (t < 0 || t > 1)
            return false;
        double[] foot = new double[3];
        return CylinderModule.axisDistance(x, y, z, CylinderModule.modelParams(axis[0], axis[1], radius), foot) <= t * radius;
    }
}
