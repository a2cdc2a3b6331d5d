/*
 * Counts the parts a model traversal visits, adding one to a running total for each part passed to
 * Apply.
 */
package unnamed;

import cadex.ModelData_Model;
import cadex.ModelData_Part;

final class PartCounter extends ModelData_Model.VoidElementVisitor {
    final CadModelImporter owner;

    PartCounter(CadModelImporter owner) {
        this.owner = owner;
    }

    /**
     * Starts at zero and is never reset here, so reusing one counter for several traversals adds
     * their totals together.
     */
    int count = 0;

    @Override
    public void Apply(ModelData_Part part) {
        count++;
    }
}
