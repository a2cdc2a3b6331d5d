// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** A vector of float components (normals of a mesh). */
public class ModelData_Vectorf {
    private final float x;
    private final float y;
    private final float z;

    public ModelData_Vectorf(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float X() {
        return x;
    }

    public float Y() {
        return y;
    }

    public float Z() {
        return z;
    }
}
