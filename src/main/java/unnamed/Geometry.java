package unnamed;

/** Geometry of scheduled objects. */
public final class Geometry {
    private Geometry() {
    }

    /** A placement: a position x, y, z (project units) and a turn about z (degrees). */
    public static class Transform {
        public double x;
        public double y;
        public double z;
        public double heading;

        public Transform() {
        }

        public Transform(double x, double y, double z, double heading) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.heading = heading;
        }

        public Transform(Transform other) {
            this(other.x, other.y, other.z, other.heading);
        }

        @Override
        public String toString() {
            return String.format(java.util.Locale.ROOT, "%.3f, %.3f, %.3f, %.1f\u00b0", x, y, z, heading);
        }
    }
}
