package unnamed;

import geometry.Vector32;

import java.awt.Color;

import org.jogamp.java3d.Node;
import org.jogamp.java3d.Transform3D;

public interface Marker {

    /** A scene node that marks the position, in the colour, sized and turned by the transform. */
    Node createNode(Color color, Transform3D transform, Vector32 position);
}
