package unnamed;

import Config3.ShapeFactory;
import cadex.ModelData_Appearance;
import cadex.ModelData_Color;
import cadex.ModelData_Part;
import cadex.ModelData_Point;
import cadex.ModelData_PointList;
import cadex.ModelData_Transformation;
import cadex.ModelData_Vectorf;
import cadex.ModelData_VectorfList;
import geometry.Vector32;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the body of a CAD part into a MeshItem placed by the part's transformation, with the colour and (when
 * textures are used) the texture image of the part's appearance, and writes it under the part's item.
 */
class PartVisitor extends ModelData_Part.RepresentationVisitor {
    private final ModelData_Transformation transform;
    private final boolean skipHidden;
    private final boolean useTextures;
    private final CadModelImporter owner;
    private final ModelData_Appearance appearance;

    PartVisitor(ModelData_Transformation transform, boolean skipHidden, boolean useTextures, CadModelImporter owner,
            ModelData_Appearance appearance) {
        this.transform = transform;
        this.skipHidden = skipHidden;
        this.useTextures = useTextures;
        this.owner = owner;
        this.appearance = appearance;
    }

    @Override
    public void Apply(ModelData_PointList points, ModelData_VectorfList normals) {
        ModelData_Color rgb = new ModelData_Color();
        boolean colored = appearance != null && appearance.ToColor(rgb);
        if (skipHidden && colored && rgb.A() == 0) {
            return; // fully transparent: hidden
        }
        List<Vector32> placed = new ArrayList<>();
        for (ModelData_Point p : points) {
            ModelData_Point q = transform.Transformed(p);
            placed.add(new Vector32(q.X(), q.Y(), q.Z()));
        }
        List<ShapeFactory> turned = new ArrayList<>();
        for (ModelData_Vectorf n : normals) {
            ModelData_Vectorf m = transform.Transformed(n);
            turned.add(new ShapeFactory(m.X(), m.Y(), m.Z()));
        }
        Path texture = useTextures && appearance != null ? owner.exporter.texturePath(appearance) : null;
        Color color = colored ? AppearanceConverter.colorFromAppearance(appearance) : null;
        owner.exporter.writeNode(new MeshItem("", placed, turned, texture), color);
    }
}
