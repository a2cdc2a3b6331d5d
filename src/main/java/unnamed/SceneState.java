package unnamed;

import Config3.Color3;

import geometry.Vector32;

import java.awt.Color;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.vecmath.Vector3d;

/**
 * Where the viewer of the 3D view stands, for the other views: the 3D view's canvas keeps the position up to date, and
 * views that show the viewer put a marker there (this is the program's default marker: a small ball).
 */
public class SceneState implements Marker {
    public static final SceneState instance = new SceneState();

    /** The eye of the 3D view, in world coordinates. */
    public final Vector32 position = new Vector32();
    /** Whether the other views mark the viewer. */
    public boolean showMarker = true;

    @Override
    public Node createNode(Color color, Transform3D transform, Vector32 position) {
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(new Color3(color), ColoringAttributes.SHADE_FLAT));
        Transform3D place = new Transform3D();
        place.setTranslation(new Vector3d(position));
        place.mul(transform);
        TransformGroup group = new TransformGroup(place);
        group.addChild(new Sphere(1f, Sphere.GENERATE_NORMALS, 16, appearance));
        BranchGroup node = new BranchGroup();
        node.setCapability(BranchGroup.ALLOW_DETACH);
        node.addChild(group);
        return node;
    }
}
