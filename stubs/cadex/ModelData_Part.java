// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** A part: a leaf of the scene graph holding a body, given as a mesh (points with one normal each). */
public class ModelData_Part extends ModelData_SceneGraphElement {
    private final ModelData_PointList points;
    private final ModelData_VectorfList normals;

    /** Hears the body of a part. */
    public abstract static class RepresentationVisitor {
        public abstract void Apply(ModelData_PointList points, ModelData_VectorfList normals);
    }

    public ModelData_Part(ModelData_PointList points, ModelData_VectorfList normals, Base_UTF16String name) {
        super(name);
        this.points = points;
        this.normals = normals;
    }

    public static int GetTypeId() {
        return 3;
    }

    @Override
    public int TypeId() {
        return GetTypeId();
    }

    @Override
    public void Accept(ModelData_Model.VoidElementVisitor visitor) {
        visitor.Apply(this);
    }

    public void Accept(RepresentationVisitor visitor) {
        visitor.Apply(points, normals);
    }
}
