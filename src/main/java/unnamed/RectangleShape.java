package unnamed;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/** A rectangle between the placed corner and the opposite one. */
public class RectangleShape extends AnnotationShape {

	public RectangleShape(ImageAnnotationDialog owner) {
		super(owner);
	}

	@Override
	public Tool getTool() {
		return Tool.RECTANGLES;
	}

	@Override
	protected Shape outline() {
		Rectangle2D.Double r = new Rectangle2D.Double();
		r.setFrameFromDiagonal(start, end);
		return r;
	}
}
