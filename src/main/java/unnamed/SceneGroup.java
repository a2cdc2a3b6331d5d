/*
 * Groups shapes under one shared transform: a TransformGroup child holds two branch groups, one
 * for point cloud nodes and one for auxiliary branches. The setTransform overloads replace that
 * transform, falling back to identity on null. addShape and removeShape attach or detach a shape
 * and aux pair, skipping nulls. getShapeData walks the shape group's children and collects each
 * PointCloudNode's user data.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import unnamed.Matrix2;
import geometry.Matrix4;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;

public class SceneGroup extends BranchGroup {

    private TransformGroup transformGroup;
    private BranchGroup shapeGroup;
    private BranchGroup auxGroup;

    public SceneGroup() {
        super();
        setPickable(false);
        setCapability(17);
        setCapability(12);
        setCapability(13);
        setCapability(14);
        setCapability(3);
        setCapability(4);
        setUserData("");

        transformGroup = SceneGraphUtil.createTransformGroup("", false);
        transformGroup.setCapability(18);
        addChild(transformGroup);

        shapeGroup = SceneGraphUtil.createBranchGroup("", false);
        transformGroup.addChild(shapeGroup);

        auxGroup = SceneGraphUtil.createBranchGroup("", false);
        transformGroup.addChild(auxGroup);
    }

    public void setTransform(/* @Nullable */ Matrix2 transform) {
        // A new Transform3D is identity, so passing null resets the group to no transform.
        Transform3D transform3d = new Transform3D();
        if (transform != null) {
            transform3d.set(transform);
        }
        transformGroup.setTransform(transform3d);
    }

    public void setTransform(/* @Nullable */ Matrix4 transform) {
        Transform3D transform3d = new Transform3D();
        if (transform != null) {
            transform3d.set(transform);
        }
        transformGroup.setTransform(transform3d);
    }

    // Returns the user data of the point cloud child nodes.
    public List<SizedItem> getShapeData() {
        OwnedObservable[] observables = Node2.getObservables();
        final List<SizedItem> result = new ArrayList<>();
        int i = 0;
        // without observables the bounds are checked before the first child as well
        boolean checkBounds = observables == null;
        while (true) {
            if (checkBounds && i >= shapeGroup.numChildren()) {
                return result;
            }

            final Node node = shapeGroup.getChild(i);

            if (node instanceof PointCloudNode) {
                result.add((SizedItem) ((PointCloudNode) node).getUserData());
            }

            ++i;
            checkBounds = true;
        }
    }

    public void addShape(/* Nullable */ PointCloudNode shape, /* Nullable */ BranchGroup aux) {
        if (shape != null) {
            shapeGroup.addChild(shape);
        }
        if (aux != null) {
            auxGroup.addChild(aux);
        }
    }

    public void removeShape(/* Nullable */ PointCloudNode shape, /* @Nullable */ BranchGroup aux) {
        if (shape != null) {
            // For a PointCloudNode, detach also cancels its pending task if one is set.
            shape.detach();
        }
        if (aux != null) {
            aux.detach();
        }
    }

}
