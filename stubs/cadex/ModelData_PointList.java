// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

import java.util.ArrayList;

/** The points of a mesh, in order. */
public class ModelData_PointList extends ArrayList<ModelData_Point> {
}
