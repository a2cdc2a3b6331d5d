// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** An element of a model's scene graph (assembly, instance or part): a name, an appearance and properties. */
public abstract class ModelData_SceneGraphElement {
    private final Base_UTF16String name;
    private ModelData_Appearance appearance;
    private ModelData_PropertyTable properties;

    protected ModelData_SceneGraphElement(Base_UTF16String name) {
        this.name = name != null ? name : new Base_UTF16String("");
    }

    public Base_UTF16String Name() {
        return name;
    }

    /** The element's own appearance, or null. */
    public ModelData_Appearance Appearance() {
        return appearance;
    }

    public void SetAppearance(ModelData_Appearance appearance) {
        this.appearance = appearance;
    }

    /** The element's properties, or null. */
    public ModelData_PropertyTable Properties() {
        return properties;
    }

    public void SetProperties(ModelData_PropertyTable properties) {
        this.properties = properties;
    }

    /** The id of the element's kind (ModelData_Assembly.GetTypeId(), ...). */
    public abstract int TypeId();

    public abstract void Accept(ModelData_Model.VoidElementVisitor visitor);
}
