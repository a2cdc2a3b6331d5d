package unnamed;

import Config3.ShapeFactory;
import Jama.EigenvalueDecomposition;
import Jama.Matrix;
import geometry.Vector3;
import geometry.Vector32;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/** A right-handed orthonormal frame: an origin and unit axes x, y, z (the normal); maps local to world coordinates. */
public class AxisFrame {

    private final Point3d o = new Point3d();
    private final Vector3d x = new Vector3d(1, 0, 0);
    private final Vector3d y = new Vector3d(0, 1, 0);
    private final Vector3d z = new Vector3d(0, 0, 1);

    public AxisFrame() {
    }

    public AxisFrame(AxisFrame f) {
        copyFrom(f);
    }

    /**
     * The frame of the plane that fits the centres of the documents' bounds best (least squares): origin at their
     * centroid, x along their widest spread, z the plane normal. Null for fewer than three centres or centres on
     * one line. The flag is the callers' and changes nothing.
     */
    public static AxisFrame find(List<Document3> documents, boolean flag) {
        List<Vector32> centers = new ArrayList<>();
        for (Document3 d : documents) {
            Bounds b = d.getBounds();
            if (Bounds.isValid(b)) {
                centers.add(b.center());
            }
        }
        if (centers.size() < 3) {
            return null;
        }
        Point3d c = new Point3d();
        for (Vector32 p : centers) {
            c.add(p);
        }
        c.scale(1.0 / centers.size());
        double[][] cov = new double[3][3];
        for (Vector32 p : centers) {
            double[] d = {p.x - c.x, p.y - c.y, p.z - c.z};
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    cov[i][j] += d[i] * d[j];
                }
            }
        }
        EigenvalueDecomposition eig = new Matrix(cov).eig();
        double[] values = eig.getRealEigenvalues();
        Matrix vectors = eig.getV();
        // Jama orders the eigenvalues of a symmetric matrix ascending: normal first, widest spread last
        if (values[1] <= 1e-12 * Math.max(1.0, values[2])) {
            return null;
        }
        AxisFrame f = new AxisFrame();
        f.setOrigin(c);
        Vector3d normal = new Vector3d(vectors.get(0, 0), vectors.get(1, 0), vectors.get(2, 0));
        Vector3d spread = new Vector3d(vectors.get(0, 2), vectors.get(1, 2), vectors.get(2, 2));
        Vector3d second = new Vector3d();
        second.cross(normal, spread);
        f.build(spread, second);
        return f;
    }

    public void copyFrom(AxisFrame f) {
        o.set(f.o);
        x.set(f.x);
        y.set(f.y);
        z.set(f.z);
    }

    // ---- origin

    public void setOrigin(Tuple3d p) {
        o.set(p);
    }

    public void setOrigin(Tuple3f p) {
        o.set(p);
    }

    public void setCenter(Tuple3d p) {
        o.set(p);
    }

    public void moveTo(Tuple3d p) {
        o.set(p);
    }

    public Bounds getOrigin() {
        return new Bounds(o);
    }

    public Bounds origin() {
        return getOrigin();
    }

    public Bounds getPosition() {
        return getOrigin();
    }

    public Vector32 originPoint() {
        return new Vector32(o);
    }

    public Vector32 getCenter() {
        return originPoint();
    }

    // ---- axes

    /**
     * Makes {@code first} the x axis and puts the y axis in the plane of {@code first} and {@code second}, on the
     * side of {@code second}; z is x cross y. The flags are the callers' change flags and change nothing here.
     */
    public void setAxes(Tuple3d first, Tuple3d second, boolean flag1, boolean flag2) {
        build(new Vector3d(first), new Vector3d(second));
    }

    public void setAxes(Tuple3f first, Tuple3f second, boolean flag1, boolean flag2) {
        build(new Vector3d(first), new Vector3d(second));
    }

    /** Makes {@code axis} the z axis, with x and y any perpendicular pair. */
    public void setAxis(Tuple3d axis, boolean flag) {
        z.normalize(new Vector3d(axis));
        x.cross(perpendicular(z), z);
        x.normalize();
        y.cross(z, x);
    }

    private void build(Vector3d first, Vector3d second) {
        first.normalize();
        Vector3d n = new Vector3d();
        n.cross(first, second);
        if (n.lengthSquared() < 1e-24) {
            n.cross(first, perpendicular(first));
        }
        n.normalize();
        x.set(first);
        z.set(n);
        y.cross(z, x);
    }

    /** A unit vector along the world axis least aligned with {@code v}. */
    private static Vector3d perpendicular(Vector3d v) {
        double ax = Math.abs(v.x);
        double ay = Math.abs(v.y);
        double az = Math.abs(v.z);
        if (ax <= ay && ax <= az) {
            return new Vector3d(1, 0, 0);
        }
        return ay <= az ? new Vector3d(0, 1, 0) : new Vector3d(0, 0, 1);
    }

    /** Makes {@code look} the z axis and puts y as near {@code up} as it goes; the flags change nothing here. */
    public void setView(Tuple3d look, Tuple3d up, boolean flag1, boolean flag2) {
        Vector3d zz = new Vector3d(look);
        zz.normalize();
        Vector3d yy = new Vector3d(up);
        yy.scaleAdd(-yy.dot(zz), zz, yy);
        if (yy.lengthSquared() < 1e-24) {
            yy.cross(zz, perpendicular(zz));
        }
        yy.normalize();
        z.set(zz);
        y.set(yy);
        x.cross(y, z);
    }

    /** Turns the frame half round its x axis, so that it faces the other way. */
    public void flip() {
        y.negate();
        z.negate();
    }

    public ShapeFactory getAxisX() {
        return new ShapeFactory(x);
    }

    public ShapeFactory getAxisY() {
        return new ShapeFactory(y);
    }

    public ShapeFactory getAxisZ() {
        return new ShapeFactory(z);
    }

    public ShapeFactory getXAxis() {
        return getAxisX();
    }

    public ShapeFactory getYAxis() {
        return getAxisY();
    }

    public ShapeFactory getZAxis() {
        return getAxisZ();
    }

    public ShapeFactory xAxis() {
        return getAxisX();
    }

    public ShapeFactory yAxis() {
        return getAxisY();
    }

    public ShapeFactory zAxis() {
        return getAxisZ();
    }

    public ShapeFactory getFirstAxis() {
        return getAxisX();
    }

    public ShapeFactory getSecondAxis() {
        return getAxisY();
    }

    public ShapeFactory getThirdAxis() {
        return getAxisZ();
    }

    public ShapeFactory getNormal() {
        return getAxisZ();
    }

    public Vector3 getNormalVector() {
        return new Vector3(z);
    }

    /** The z axis, as {@link #setAxis} set it. */
    public Vector3 getAxis() {
        return getNormalVector();
    }

    /**
     * Whether {@code other} lies in this frame's plane: normals within {@code angle} radians of each other and its
     * origin within {@code distance} of the plane.
     */
    public boolean isAligned(AxisFrame other, double angle, double distance) {
        return z.dot(other.z) >= Math.cos(angle) && Math.abs(localZ(other.o)) <= distance;
    }

    // ---- world to local

    public double localX(double px, double py, double pz) {
        return (px - o.x) * x.x + (py - o.y) * x.y + (pz - o.z) * x.z;
    }

    public double localY(double px, double py, double pz) {
        return (px - o.x) * y.x + (py - o.y) * y.y + (pz - o.z) * y.z;
    }

    public double localZ(double px, double py, double pz) {
        return (px - o.x) * z.x + (py - o.y) * z.y + (pz - o.z) * z.z;
    }

    public double localX(Tuple3d p) {
        return localX(p.x, p.y, p.z);
    }

    public double localY(Tuple3d p) {
        return localY(p.x, p.y, p.z);
    }

    public double localZ(Tuple3d p) {
        return localZ(p.x, p.y, p.z);
    }

    /** Distance of a world point from the origin. */
    public double distanceTo(double px, double py, double pz) {
        return Math.sqrt((px - o.x) * (px - o.x) + (py - o.y) * (py - o.y) + (pz - o.z) * (pz - o.z));
    }

    /** Height of a world point above the frame's xy plane. */
    public double depthOf(double px, double py, double pz) {
        return localZ(px, py, pz);
    }

    /** A copy of {@code p} (same class) in local coordinates. */
    @SuppressWarnings("unchecked")
    public <T extends Tuple3d> T toLocal(T p) {
        T r = (T) p.clone();
        r.set(localX(p.x, p.y, p.z), localY(p.x, p.y, p.z), localZ(p.x, p.y, p.z));
        return r;
    }

    public Bounds toLocal(Tuple3f p) {
        return new Bounds((float) localX(p.x, p.y, p.z), (float) localY(p.x, p.y, p.z), (float) localZ(p.x, p.y, p.z));
    }

    /** A world direction in local coordinates. */
    public Vector3 toLocalDirection(double vx, double vy, double vz) {
        return new Vector3(vx * x.x + vy * x.y + vz * x.z, vx * y.x + vy * y.y + vz * y.z, vx * z.x + vy * z.y + vz * z.z);
    }

    public Vector3 toLocalVector(double vx, double vy, double vz) {
        return toLocalDirection(vx, vy, vz);
    }

    /** The part of a world direction along the frame's normal. */
    public double measure(double vx, double vy, double vz) {
        return vx * z.x + vy * z.y + vz * z.z;
    }

    // ---- local to world

    public double worldX(double lx, double ly, double lz) {
        return o.x + lx * x.x + ly * y.x + lz * z.x;
    }

    public double worldY(double lx, double ly, double lz) {
        return o.y + lx * x.y + ly * y.y + lz * z.y;
    }

    public double worldZ(double lx, double ly, double lz) {
        return o.z + lx * x.z + ly * y.z + lz * z.z;
    }

    public Vector32 toWorld(double lx, double ly, double lz) {
        return new Vector32(worldX(lx, ly, lz), worldY(lx, ly, lz), worldZ(lx, ly, lz));
    }

    public Vector32 pointAt(double lx, double ly, double lz) {
        return toWorld(lx, ly, lz);
    }

    /** A local direction in world coordinates. */
    public Vector3 toWorldVector(double lx, double ly, double lz) {
        return new Vector3(lx * x.x + ly * y.x + lz * z.x, lx * x.y + ly * y.y + lz * z.y, lx * x.z + ly * y.z + lz * z.z);
    }

    /**
     * The world corners of the w by h rectangle in the frame's xy plane centred on the local point (cx, cy, cz),
     * counter-clockwise from the corner at (-w/2, -h/2).
     */
    public List<Bounds> cornerPoints(double cx, double cy, double cz, double w, double h) {
        double[][] c = {{-0.5, -0.5}, {0.5, -0.5}, {0.5, 0.5}, {-0.5, 0.5}};
        List<Bounds> corners = new ArrayList<>(4);
        for (double[] k : c) {
            corners.add(new Bounds(toWorld(cx + k[0] * w, cy + k[1] * h, cz)));
        }
        return corners;
    }

    /** Turns the axes to those of the orientation; with {@code move} the origin goes to its position too. */
    public void setOrientation(Orientation orientation, boolean move) {
        geometry.Matrix4 m = orientation.toMatrix();
        x.set(m.m00, m.m10, m.m20);
        y.set(m.m01, m.m11, m.m21);
        z.set(m.m02, m.m12, m.m22);
        if (move) {
            o.set(m.m03, m.m13, m.m23);
        }
    }

}
