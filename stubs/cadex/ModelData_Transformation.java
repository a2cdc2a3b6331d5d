// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** The placement of an instance: a 3x4 affine matrix (rotation and translation). The identity when new. */
public class ModelData_Transformation {
    private final double[][] m = {{1, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 1, 0}};

    public ModelData_Transformation() {
    }

    /** A translation by (dx, dy, dz). */
    public ModelData_Transformation(double dx, double dy, double dz) {
        m[0][3] = dx;
        m[1][3] = dy;
        m[2][3] = dz;
    }

    /** This placement applied after other: a point placed by the result is placed by other, then by this. */
    public ModelData_Transformation Multiplied(ModelData_Transformation other) {
        ModelData_Transformation result = new ModelData_Transformation();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                double sum = j == 3 ? m[i][3] : 0;
                for (int k = 0; k < 3; k++) {
                    sum += m[i][k] * other.m[k][j];
                }
                result.m[i][j] = sum;
            }
        }
        return result;
    }

    public ModelData_Point Transformed(ModelData_Point p) {
        double[] r = new double[3];
        for (int i = 0; i < 3; i++) {
            r[i] = m[i][0] * p.X() + m[i][1] * p.Y() + m[i][2] * p.Z() + m[i][3];
        }
        return new ModelData_Point(r[0], r[1], r[2]);
    }

    /** A vector turned by the rotation only. */
    public ModelData_Vectorf Transformed(ModelData_Vectorf v) {
        float[] r = new float[3];
        for (int i = 0; i < 3; i++) {
            r[i] = (float) (m[i][0] * v.X() + m[i][1] * v.Y() + m[i][2] * v.Z());
        }
        return new ModelData_Vectorf(r[0], r[1], r[2]);
    }
}
