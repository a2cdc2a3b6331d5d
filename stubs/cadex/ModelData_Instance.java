// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** An instance: places a referenced element (part or assembly) in its assembly, with an optional transformation. */
public class ModelData_Instance extends ModelData_SceneGraphElement {
    private final ModelData_SceneGraphElement reference;
    private final ModelData_Transformation transformation;

    public ModelData_Instance(ModelData_SceneGraphElement reference, ModelData_Transformation transformation,
            Base_UTF16String name) {
        super(name);
        this.reference = reference;
        this.transformation = transformation;
    }

    /** The element as an instance (the element must be one). */
    public static ModelData_Instance Cast(ModelData_SceneGraphElement element) {
        return (ModelData_Instance) element;
    }

    public static int GetTypeId() {
        return 2;
    }

    @Override
    public int TypeId() {
        return GetTypeId();
    }

    public ModelData_SceneGraphElement Reference() {
        return reference;
    }

    public boolean HasTransformation() {
        return transformation != null;
    }

    public ModelData_Transformation Transformation() {
        return transformation;
    }

    /** Enters the instance, then (when the visitor wants to) its referenced element, then leaves it. */
    @Override
    public void Accept(ModelData_Model.VoidElementVisitor visitor) {
        if (visitor.VisitEnter(this) && reference != null) {
            reference.Accept(visitor);
        }
        visitor.VisitLeave(this);
    }
}
