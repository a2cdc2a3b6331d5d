package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A shape drawn on the annotated image, in image coordinates. It follows the mouse until a click places its start,
 * is then activated and its end follows the mouse while it is the dialog's active shape; it is complete once activated.
 */
public abstract class AnnotationShape implements PointDrawable {
	protected final ImageAnnotationDialog owner;
	protected Point2D start = new Point2D.Double();
	protected Point2D end = new Point2D.Double();
	/** 0 new, 1 placed, 2 activated. */
	protected int state;
	protected Color color;
	protected Color background;
	protected int thickness;
	protected int fontSize;

	protected AnnotationShape(ImageAnnotationDialog owner) {
		this.owner = owner;
		takeStyle();
	}

	public abstract Tool getTool();

	/** The shape's outline in image coordinates. */
	protected abstract Shape outline();

	@Override
	public void setPoint(Point2D p) {
		if (owner.activeShape != this) {
			return;
		}
		if (state == 0) {
			start = p;
			end = p;
		} else if (state == 2) {
			end = p;
		}
	}

	@Override
	public void moveTo(Point2D p) {
		start = p;
		end = p;
		state = 1;
	}

	/** Whether the shape stands on the image (its start is placed). */
	public boolean isAvailable() {
		return state >= 1;
	}

	public boolean canActivate() {
		return state == 1;
	}

	public void activate() {
		state = 2;
	}

	public boolean isComplete() {
		return state >= 2;
	}

	/** The shape while it is drawn takes the dialog's current colours and sizes. */
	public void refresh() {
		if (owner.activeShape == this) {
			takeStyle();
		}
	}

	private void takeStyle() {
		color = owner.getPrimaryColor();
		background = owner.getSecondaryColor();
		thickness = owner.getThickness();
		fontSize = owner.getFontSize();
	}

	/** The area the shape covers (image coordinates). */
	public Shape getResult() {
		return new BasicStroke(thickness).createStrokedShape(outline()).getBounds2D();
	}

	public int getCursorType() {
		return Cursor.CROSSHAIR_CURSOR;
	}

	public void draw(Graphics g, AffineTransform t, boolean active) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.transform(t);
		g2.setColor(color);
		g2.setStroke(new BasicStroke(thickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		paint(g2);
		if (active) {
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] { 4, 4 }, 0));
			g2.setColor(Color.GRAY);
			g2.draw(getResult());
		}
		g2.dispose();
	}

	protected void paint(Graphics2D g) {
		g.draw(outline());
	}
}
