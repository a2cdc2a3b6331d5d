package unnamed;

import geometry.DoublePoint;

/**
 * A source as an image task's camera sees it: the document, its box, and the rectangle its box covers on the image
 * plane (at distance 1, clipped to the view). Its bounds are the rectangle's width and height as angles (radians);
 * null when the box lies outside the view.
 */
public class Shape {
    final Document3 document;
    final Bounds box;
    final double u0, u1, v0, v1;

    Shape(Document3 document, Bounds box, double u0, double u1, double v0, double v1) {
        this.document = document;
        this.box = box;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    public DoublePoint getBounds() {
        return u0 >= u1 || v0 >= v1 ? null : new DoublePoint(Math.atan(u1) - Math.atan(u0), Math.atan(v1) - Math.atan(v0));
    }

    @Override
    public String toString() {
        return document.getName() + " [" + u0 + ", " + u1 + "] x [" + v0 + ", " + v1 + "]";
    }
}
