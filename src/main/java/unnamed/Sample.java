package unnamed;

import geometry.Vector32;

/** One measured point of a cloud or image: its position, colour and a value that analyses attach to it. */
public class Sample {

    public double value;

    /** The item the sample was taken from; its size weighs the sample (a histogram bins by it). */
    public SizedItem item;

    protected double x;
    protected double y;
    protected double z;
    protected int rgb;
    /** The scan the sample was read from (its index in the scans' list), -1 for an invalid point. */
    protected int index;

    public Sample() {
    }

    public Sample(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Sample(double x, double y, double z, int rgb) {
        this(x, y, z);
        this.rgb = rgb;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }

    public Vector32 getCenter() {
        return new Vector32(x, y, z);
    }

    public int getRgb() {
        return rgb;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Azimuth of the position seen from the origin, in radians. */
    public double getLon() {
        return Math.atan2(y, x);
    }

    /** Elevation of the position above the xy plane seen from the origin, in radians. */
    public double getLat() {
        return Math.atan2(z, Math.hypot(x, y));
    }

    /** Distance of the position from the origin. */
    public double getAlt() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public geom.Point3 getPoint() {
        return new geom.Point3(x, y, z);
    }
}
