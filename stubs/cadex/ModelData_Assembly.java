// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

import java.util.ArrayList;
import java.util.List;

/** An assembly: a group of instances, in the order added. */
public class ModelData_Assembly extends ModelData_SceneGraphElement {
    private final List<ModelData_Instance> instances = new ArrayList<>();

    public ModelData_Assembly(Base_UTF16String name) {
        super(name);
    }

    /** Adds an instance of element, placed by transformation (null: where it is). */
    public ModelData_Instance AddInstance(ModelData_SceneGraphElement element,
            ModelData_Transformation transformation, Base_UTF16String name) {
        ModelData_Instance instance = new ModelData_Instance(element, transformation, name);
        instances.add(instance);
        return instance;
    }

    public static int GetTypeId() {
        return 1;
    }

    @Override
    public int TypeId() {
        return GetTypeId();
    }

    /** Enters the assembly, then (when the visitor wants to) each of its instances, then leaves it. */
    @Override
    public void Accept(ModelData_Model.VoidElementVisitor visitor) {
        if (visitor.VisitEnter(this)) {
            for (ModelData_Instance instance : instances) {
                instance.Accept(visitor);
            }
        }
        visitor.VisitLeave(this);
    }
}
