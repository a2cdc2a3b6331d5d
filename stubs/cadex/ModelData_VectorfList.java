// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

import java.util.ArrayList;

/** The normals of a mesh, one for each point. */
public class ModelData_VectorfList extends ArrayList<ModelData_Vectorf> {
}
