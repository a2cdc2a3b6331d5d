package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_Texture;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/** Notes the image file of an appearance's texture, so that the bodies that wear the appearance can name it. */
class TextureVisitor extends ModelData_Texture.Visitor {
    private final ModelData_Appearance appearance;
    private final Map<ModelData_Appearance, Path> texturePaths;

    TextureVisitor(ModelData_Appearance appearance, Map<ModelData_Appearance, Path> texturePaths) {
        this.appearance = appearance;
        this.texturePaths = texturePaths;
    }

    @Override
    public void Apply(ModelData_Texture texture) {
        texturePaths.put(appearance, Paths.get(texture.FileName().toString()));
    }
}
