package unnamed;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/** A circle round the placed centre through its end point. */
public class CircleShape2 extends AnnotationShape {

	public CircleShape2(ImageAnnotationDialog owner) {
		super(owner);
	}

	@Override
	public Tool getTool() {
		return Tool.CIRCLES;
	}

	@Override
	protected Shape outline() {
		double r = start.distance(end);
		return new Ellipse2D.Double(start.getX() - r, start.getY() - r, 2 * r, 2 * r);
	}
}
