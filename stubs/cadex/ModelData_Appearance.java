// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** The look of a scene graph element: an optional colour and an optional set of textures. */
public class ModelData_Appearance {
    private ModelData_Color color;
    private ModelData_TextureSet textureSet;

    public void Set(ModelData_Color color) {
        this.color = color;
    }

    public void Set(ModelData_TextureSet textureSet) {
        this.textureSet = textureSet;
    }

    /** Copies the appearance's colour into color; false (and color unchanged) when it has none. */
    public boolean ToColor(ModelData_Color color) {
        if (this.color == null) {
            return false;
        }
        color.Set(this.color.R(), this.color.G(), this.color.B(), this.color.A());
        return true;
    }

    public ModelData_TextureSet TextureSet() {
        return textureSet;
    }
}
