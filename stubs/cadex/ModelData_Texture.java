// Stand-in of the CAD Exchanger SDK (package cadex), which no registry serves: it holds the model data the code
// builds and walks and does no CAD kernel work. Written from its callers in this tree, not from the vendor's API.
package cadex;

/** A texture image of an appearance, given by its file. */
public class ModelData_Texture {
    private final Base_UTF16String fileName;

    /** Hears the textures it is passed to. */
    public abstract static class Visitor {
        public abstract void Apply(ModelData_Texture texture);
    }

    public ModelData_Texture(Base_UTF16String fileName) {
        this.fileName = fileName;
    }

    /** The name of the texture: its file name without the folder. */
    public Base_UTF16String Name() {
        String path = fileName.toString();
        return new Base_UTF16String(path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1));
    }

    public Base_UTF16String FileName() {
        return fileName;
    }

    public void Accept(Visitor visitor) {
        visitor.Apply(this);
    }
}
