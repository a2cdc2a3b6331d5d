// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** A direction: a vector of length 1 (the components given are scaled to that length). */
public class ModelData_Direction {
    private final double x;
    private final double y;
    private final double z;

    public ModelData_Direction(double x, double y, double z) {
        double length = Math.sqrt(x * x + y * y + z * z);
        this.x = x / length;
        this.y = y / length;
        this.z = z / length;
    }

    public double X() {
        return x;
    }

    public double Y() {
        return y;
    }

    public double Z() {
        return z;
    }
}
