// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

import java.util.ArrayList;
import java.util.List;

/** A CAD model: its root elements (assemblies or parts), walked depth first by element visitors. */
public class ModelData_Model {
    private final List<ModelData_SceneGraphElement> roots = new ArrayList<>();

    /** Hears the elements of a model as a walk meets them; by default it enters everything and does nothing. */
    public static class VoidElementVisitor {
        public void Apply(ModelData_Part part) {
        }

        public boolean VisitEnter(ModelData_Assembly assembly) {
            return true;
        }

        public void VisitLeave(ModelData_Assembly assembly) {
        }

        public boolean VisitEnter(ModelData_Instance instance) {
            return true;
        }

        public void VisitLeave(ModelData_Instance instance) {
        }
    }

    public void AddRoot(ModelData_SceneGraphElement element) {
        roots.add(element);
    }

    public void Accept(VoidElementVisitor visitor) {
        for (ModelData_SceneGraphElement root : roots) {
            root.Accept(visitor);
        }
    }
}
