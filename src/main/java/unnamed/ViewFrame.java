package unnamed;

import geometry.Matrix3;

/**
 * A user coordinate frame of a view: the frame of an element (its origin and rotation). Points handed to a view
 * "in a frame" are in this frame's coordinates; the transform takes them to world coordinates.
 */
public class ViewFrame {
    private final Element2 element;
    private final Matrix3 transform = new Matrix3();

    public ViewFrame(Element2 element) {
        this.element = element;
        transform.setIdentity();
        if (element.getRotation() != null) {
            transform.set(element.getRotation());
        }
        if (element.getOrigin() != null) {
            transform.setTranslation(new org.jogamp.vecmath.Vector3d(element.getOrigin()));
        }
    }

    public Element2 getElement() {
        return element;
    }

    /** Frame to world. */
    public Matrix3 getTransform() {
        return new Matrix3(transform);
    }
}
