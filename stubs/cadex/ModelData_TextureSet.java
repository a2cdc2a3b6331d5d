// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The textures of an appearance, in the order added. */
public class ModelData_TextureSet {
    private final List<ModelData_Texture> textures = new ArrayList<>();

    /** Walks the textures of a set. */
    public static class TextureIterator {
        private final Iterator<ModelData_Texture> iterator;

        public TextureIterator(ModelData_TextureSet set) {
            iterator = set.textures.iterator();
        }

        public boolean HasNext() {
            return iterator.hasNext();
        }

        public ModelData_Texture Next() {
            return iterator.next();
        }
    }

    public void Add(ModelData_Texture texture) {
        textures.add(texture);
    }
}
