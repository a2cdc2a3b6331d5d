package unnamed;

import cadex.Base_UTF16String;
import cadex.ModelData_PropertyTable;

/** Prints the properties of a CAD element, one "name = value" line each, indented to the element's depth. */
class PropertyVisitor extends ModelData_PropertyTable.VoidPropertyVisitor {
    private final int depth;

    PropertyVisitor(int depth) {
        this.depth = depth;
    }

    @Override
    public void Apply(Base_UTF16String name, String value) {
        System.out.println("  ".repeat(Math.max(0, depth)) + name + " = " + value);
    }
}
