// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named text properties of a scene graph element (material, author, part number ...), in the order added. */
public class ModelData_PropertyTable {
    private final Map<String, String> properties = new LinkedHashMap<>();

    /** Hears each property of a table. */
    public abstract static class VoidPropertyVisitor {
        public abstract void Apply(Base_UTF16String name, String value);
    }

    public void Add(Base_UTF16String name, String value) {
        properties.put(name.toString(), value);
    }

    public void Accept(VoidPropertyVisitor visitor) {
        properties.forEach((name, value) -> visitor.Apply(new Base_UTF16String(name), value));
    }
}
