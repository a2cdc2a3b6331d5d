package unnamed;

import java.awt.Shape;
import java.awt.geom.Path2D;

/** An arrow from the placed point to its end, head at the end. */
public class ArrowShape extends AnnotationShape {

	public ArrowShape(ImageAnnotationDialog owner) {
		super(owner);
	}

	@Override
	public Tool getTool() {
		return Tool.ARROWS;
	}

	@Override
	protected Shape outline() {
		Path2D.Double path = new Path2D.Double();
		path.moveTo(start.getX(), start.getY());
		path.lineTo(end.getX(), end.getY());
		double angle = Math.atan2(end.getY() - start.getY(), end.getX() - start.getX());
		double head = 10 + 3 * thickness;
		for (double side : new double[] { -0.45, 0.45 }) {
			path.moveTo(end.getX(), end.getY());
			path.lineTo(end.getX() - head * Math.cos(angle + side), end.getY() - head * Math.sin(angle + side));
		}
		return path;
	}
}
