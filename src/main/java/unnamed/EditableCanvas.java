/*
 * Draws annotation shapes over the image and drives shape selection from the mouse. Each repaint
 * stores the canvas transform on the dialog, moves point-type shapes to the mouse position in
 * image coordinates, and draws the shapes, highlighting the active one. Mouse moves refresh the
 * active shape and repaint. Clicks commit the active shape's result, then activate the next
 * available shape or remove finished ones. The dialog owns the shared state: shapes, activeShape,
 * toolPending and transform.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;

/**
 * 图片画布
 */
final class EditableCanvas extends ImageCanvas {
	final ImageAnnotationDialog owner;

	EditableCanvas(final ImageAnnotationDialog owner, final BufferedImage bi, final String path, final String draw) {
		super(bi, path, draw);
		this.owner = owner;
	}

	@Override
	public void update(final Graphics g) {
		final int mode = ImageAnnotationDialog.getMode();
		super.update(g);

		final Point p = super.getMousePosition();
		owner.transform = this.getTransform();
		final Iterator<AnnotationShape> i = owner.shapes.iterator();
		// mode 为 0 时第一轮不检查 hasNext
		boolean first = mode == 0;
		while (first || i.hasNext()) {
			first = false;
			final AnnotationShape s = i.next();

			if (s instanceof PointDrawable && p != null) {
				final Point2D.Double p0 = new Point2D.Double(p.getX(), p.getY());
				Point2D p1 = new Point2D.Double();

				try {
					// Maps the mouse from screen to image coordinates; if inversion fails, p1
					// keeps its default (0,0) and the shape is placed at the origin.
					p1 = owner.transform.inverseTransform(p0, null);
				} catch (final NoninvertibleTransformException e) {
					AppLog.logger.error(e);
				}
				((PointDrawable) s).setPoint(p1);
			}
			boolean active = false;
			// Highlighted only when it is both the active shape and available.
			if (owner.activeShape == s && s.isAvailable()) {
				active = true;
			}
			s.draw(g, owner.transform, active);
		}
	}

	@Override
	public void mouseMoved(final MouseEvent e) {
		super.mouseMoved(e);
		if (owner.activeShape != null) {
			owner.activeShape.refresh();
		}
		revalidate();
		repaint();
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		final int mode = ImageAnnotationDialog.getMode();
		super.mouseClicked(e);
		final AffineTransform t = owner.canvas.getTransform();
		// mode 不为 0 时继续执行后面的分支
		clicked: {
			if (owner.activeShape == null) {
				selectFirstAvailable();
				if (mode == 0) {
					break clicked;
				}
			}
			// With no tool step pending, the active shape's result is committed before the shape
			// is moved to the click point.
			if (!owner.toolPending) {
				owner.commit(owner.activeShape.getResult());
				owner.activeShape.refresh();
				if (!(owner.activeShape instanceof PointDrawable)) {
					break clicked;
				}
				Point2D p = new Point2D.Double(e.getX(), e.getY());

				try {
					// On failure p keeps the raw screen coordinates of the click.
					p = t.inverseTransform(p, null);
				} catch (final NoninvertibleTransformException ex) {
					AppLog.logger.error(ex);
				}
				((PointDrawable) owner.activeShape).moveTo(p);
				if (mode == 0) {
					break clicked;
				}
			}
			// If no shape can be activated, the finished shapes are cleared instead.
			if (!selectFirstAvailable()) {
				owner.removeFinishedShapes();
			}
		}
		owner.refreshControls();
	}

	/**
	 * Activates the first shape that is available and can activate, setting toolPending; returns
	 * false without touching activeShape if none qualifies.
	 */
	private boolean selectFirstAvailable() {
		final int mode = ImageAnnotationDialog.getMode();
		final Iterator<AnnotationShape> i = owner.shapes.iterator();
		// mode 为 0 时第一轮不检查 hasNext
		boolean first = mode == 0;
		while (first || i.hasNext()) {
			first = false;
			final AnnotationShape s = i.next();
			if (s.isAvailable() && s.canActivate()) {

				owner.activeShape = s;
				owner.toolPending = true;
				s.activate();
				return true;
			}
		}

		return false;
	}
}
