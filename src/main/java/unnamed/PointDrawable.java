package unnamed;

import java.awt.geom.Point2D;

/** An annotation shape placed by points of the image: the point under the mouse, and a point set by a click. */
public interface PointDrawable {

	/** The point under the mouse (image coordinates) while the shape is being drawn. */
	void setPoint(Point2D p);

	/** Places the shape at the clicked point (image coordinates). */
	void moveTo(Point2D p);
}
