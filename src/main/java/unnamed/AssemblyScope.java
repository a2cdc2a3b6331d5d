package unnamed;

import cadex.ModelData_Assembly;
import cadex.ModelData_Model;

import java.awt.Color;

/** An assembly whose item is open while SceneExporter walks its instances: its colour and the depth of its tree. */
class AssemblyScope {
    final ModelData_Assembly assembly;
    final Color color;
    /** How many assembly levels the assembly holds, itself included. */
    final int depth;

    AssemblyScope(ModelData_Assembly assembly) {
        this.assembly = assembly;
        this.color = SceneExporter.colorOf(assembly);
        int[] level = {0, 0};
        assembly.Accept(new ModelData_Model.VoidElementVisitor() {
            @Override
            public boolean VisitEnter(ModelData_Assembly a) {
                level[1] = Math.max(level[1], ++level[0]);
                return true;
            }

            @Override
            public void VisitLeave(ModelData_Assembly a) {
                level[0]--;
            }
        });
        this.depth = level[1];
    }

    /** Whether leaving this assembly closes the scope. */
    boolean closes(ModelData_Assembly leaving) {
        return leaving == assembly;
    }
}
